/*
 * Helpers shared by the person tests, built on AppTestBase: make a server path fail, walk from the
 * app's start through the person tab to a screen, and read a stored key.
 */
package com.welnovo.fxhealth.person;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.utils.XmlDB;

import org.robolectric.RuntimeEnvironment;

/** Steps of the person tests: a failing endpoint, the person tab's rows, the stored keys. */
public abstract class PersonTestBase extends AppTestBase {

    /** The stand-in answers this path with a bodiless server error from now on. */
    protected void failing(String path) {
        answer(path, 500, "");
    }

    /** From the app's start: the person tab's row, then the screen it opened. */
    protected static <T extends android.app.Activity> T fromTab(int row, Class<T> screen) {
        // Tab index 4 is the person tab; clicking the row starts a screen, which followTo then
        // returns.
        startAtTab(4).findViewById(row).performClick();
        return followTo(screen);
    }

    /**
     * Reads the key from the app's XmlDB with an empty default, so an unset key compares equal to
     * "".
     */
    protected static String db(String key) {
        return XmlDB.getInstance(RuntimeEnvironment.getApplication()).getKeyString(key, "");
    }
}
