// Stand-in for the Tingyun (networkbench) APM agent: the click trace does nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {

    public static void onClickEvent(View view) {
    }
}
