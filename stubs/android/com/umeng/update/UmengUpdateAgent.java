// Stand-in for the Umeng update SDK: update(Context) compares the app's versionCode with the
// newest versionCode named by the Java system property "fxhealth.update.version" (unset = no
// newer version) and answers the listener on the main thread with status 0 (update, the
// UpdateResponse carrying that version) or 1 (no update).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void update(Context context) {
        int current = 0;
        try {
            current = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            current = 0;
        }
        Integer newest = Integer.getInteger("fxhealth.update.version");
        final UpdateResponse response = new UpdateResponse();
        final int status;
        if (newest != null && newest.intValue() > current) {
            status = 0;
            response.version = String.valueOf(newest.intValue());
        } else {
            status = 1;
        }
        // Answered later on the main thread, so a listener set right after update() gets it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(status, response);
                }
            }
        });
    }

    /** The app turns the popup off and shows the dialog itself: nothing pops up here. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Only the version is shown, with an OK button that just closes the dialog, while the Umeng
     * SDK's dialog offers to download and install the new version.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + (response == null ? "" : response.version))
                .setPositiveButton("确定", null)
                .show();
    }
}
