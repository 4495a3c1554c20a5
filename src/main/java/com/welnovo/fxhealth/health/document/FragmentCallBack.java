/*
 * Lets a fragment tell its host activity that a record was deleted.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;

public interface FragmentCallBack {
	public void onRecordDeleted(Bundle bundle);
}
