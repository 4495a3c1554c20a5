// Stand-in for the unpublished com.jasonchen.base library: AppUtils.
package com.jasonchen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The app's versionCode from the PackageManager, or 0 if it cannot be read. */
    public static int getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
