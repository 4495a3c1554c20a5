// Stand-in for the unpublished com.jasonchen.base library: ViewUtils.
package com.jasonchen.base.utils;

import android.view.View;

public class ViewUtils {

    public static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
