// Stand-in for the unpublished com.jasonchen.base library: ImageUtils.
package com.jasonchen.base.utils;

import android.content.Context;

public class ImageUtils {

    /** The id of the drawable with this name in the app's package, 0 if there is none. */
    public static int getResIDByName(Context context, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
