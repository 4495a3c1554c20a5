package com.welnovo.fxhealth.health.ProSupport;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Back-button handler that records the click and then closes the activity.
 */
class ProSupportActivity$2 implements View.OnClickListener {
	final ProSupportActivity activity;

	ProSupportActivity$2(ProSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
    	NBSEventTrace.onClickEvent(view);
		this.activity.finish();
	}
}
