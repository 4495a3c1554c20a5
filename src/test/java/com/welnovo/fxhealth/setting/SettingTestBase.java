/*
 * Shared base for the settings tests, built on AppTestBase. It holds fixed login credentials,
 * access to the app's XmlDB, and navigation from the app's start to the settings and account
 * safety screens. draw turns node numbers into touch events on the gesture view. find searches a
 * view tree depth-first for the first view of a given type.
 */
package com.welnovo.fxhealth.setting;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.setting.safety.AccountSafetyActivity;
import com.welnovo.fxhealth.setting.signpwd.Drawl;
import com.welnovo.fxhealth.setting.signpwd.ScreenUtils;
import com.welnovo.fxhealth.utils.XmlDB;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the settings tests: PHONE, the settings screens from the start, drawing a gesture. */
public abstract class SettingTestBase extends AppTestBase {

    static final String PHONE = "13800138000";
    /**
     * The password the clear-gesture dialog accepts for PHONE after login(PHONE).
     */
    static final String PWD = "123456";

    Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    XmlDB db() {
        return XmlDB.getInstance(ctx());
    }

    /** From the app's start: the home tab's gear, then SettingActivity. */
    static SettingActivity settingsFromStart() {
        // Tab 0 is the home tab, whose gear opens settings.
        startAtTab(0).findViewById(R.id.index_setting).performClick();
        return followTo(SettingActivity.class);
    }

    /** From the app's start: the person tab's 账户安全 row (logged in), then AccountSafetyActivity. */
    static AccountSafetyActivity safetyFromStart() {
        startAtTab(4).findViewById(R.id.safety_relativelayout).performClick();
        return followTo(AccountSafetyActivity.class);
    }

    /** Draws a pattern through the numbered nodes (1..9, row by row) on the gesture screen. */
    static void draw(android.app.Activity a, int... nums) {
        FrameLayout body = (FrameLayout) a.findViewById(R.id.body_layout);
        // Keeps the last Drawl child of body_layout; if there is none, the first dispatch below
        // throws a NullPointerException.
        View drawl = null;
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof Drawl) {
                drawl = body.getChildAt(i);
            }
        }
        // Each node cell is a third of the screen width, in a square grid measured from the
        // Drawl's top-left corner.
        int d = ScreenUtils.getScreenDisplay(a)[0] / 3;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < nums.length; i++) {
            // Node n sits at column (n-1)%3 and row (n-1)/3, at the cell centre; with d = 240,
            // node 5 lands at (360, 360) and node 9 at (600, 600).
            x = ((nums[i] - 1) % 3) * d + d / 2f;
            y = ((nums[i] - 1) / 3) * d + d / 2f;
            // The first node starts the stroke with ACTION_DOWN, and each later node extends it
            // with ACTION_MOVE; all share one timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            drawl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // ACTION_UP at the last node ends the pattern; with no nums it is an up at (0, 0) with no
        // down before it.
        drawl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first view of the given type under a view. */
    static <T extends View> T find(View v, Class<T> type) {
        // v itself is checked first, so a matching root is returned before any of its children.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        // Returns null when nothing under v has the type.
        return null;
    }
}
