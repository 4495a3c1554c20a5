/*
 * Returns the display width and height in pixels, read from the resources' current DisplayMetrics.
 */
package com.welnovo.fxhealth.setting.signpwd;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

	/**
	 * 屏幕宽高(像素): {宽, 高}
	 */
	public static int[] getScreenDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
