// Stand-in for the unpublished com.jasonchen.base library: UIHelper, toast helpers.
package com.jasonchen.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UIHelper {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
