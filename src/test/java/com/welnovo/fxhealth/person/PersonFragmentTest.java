/*
 * Checks the person tab's header and the login gates on its rows, using a fresh IndexActivity.
 * openTab keeps the ActivityController so the test can pause and resume the activity later.
 * clickStartsForResult taps a view and returns the activity it started for a result. While logged
 * out, every row toasts and starts LoginActivity; after a login result the header shows the
 * member, and on resume it follows the stored login flag.
 */
package com.welnovo.fxhealth.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.RegisterActivity;
import com.welnovo.fxhealth.utils.XmlDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1: the person tab's header and its login gates (IndexActivity, tab 4: PersonFragment). */
public class PersonFragmentTest extends PersonTestBase {

    private ActivityController<IndexActivity> controller;
    private IndexActivity index;
    private View tab;

    private void openTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        tab = tapIndexTab(index, 4);
    }

    private ShadowActivity.IntentForResult clickStartsForResult(int id) {
        tab.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, which is the request code the tab asked for; any
        // higher bits are left out of the check.
        assertEquals(2015, started.requestCode & 0xffff);
        return started;
    }

    private String header() {
        return texts(tab.findViewById(R.id.person_me_relativelayout));
    }

    @Test
    public void loggedOutHeaderOffersLoginAndEveryRowAsksForIt_loginResultShowsTheMember() {
        openTab();
        assertEquals("我的\n登录\n注册\n", header());
        assertEquals(RegisterActivity.class.getName(),
                clickStartsForResult(R.id.person_register_button).intent.getComponent().getClassName());
        int[] rows = {R.id.person_me_relativelayout, R.id.person_relativelayout, R.id.service_relativelayout,
                R.id.collect_relativelayout, R.id.message_relativelayout, R.id.safety_relativelayout};
        for (int row : rows) {
            // Toasts are reset each time, so each row must raise its own.
            ShadowToast.reset();
            assertEquals(LoginActivity.class.getName(), clickStartsForResult(row).intent.getComponent().getClassName());
            assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("用户尚未登录，请先登录"));
        }
        // the service row's loading dialog is closed again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowActivity.IntentForResult login = clickStartsForResult(R.id.login_button);
        login("13800000006");
        // Delivering the result under request code 2015 makes the tab redraw its header with the
        // member's phone.
        shadowOf(index).receiveResult(login.intent, 2015, null);
        assertEquals("欢迎您\n尊敬的会员：13800000006\n", header());

        // the header follows the stored flag on resume
        XmlDB.getInstance(RuntimeEnvironment.getApplication()).saveKey("loign", false);
        // Pause and resume make the tab read the stored flag again.
        controller.pause().resume();
        assertEquals("我的\n登录\n注册\n", header());
    }
}
