// Stand-in for the JPush SDK (plain stand-in of the push service): InstrumentedActivity, a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
