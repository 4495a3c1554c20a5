// Stand-in for the Baidu map SDK (plain stand-in): SDKInitializer.initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
