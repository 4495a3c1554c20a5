/*
 * Tests the feedback form: a logged-in submission the server stores, and each check that stops a
 * submission. submit fills both fields and clicks the button. Outcomes are read from toasts, field
 * errors, whether the activity finishes, and the feedback list that SettingsRoutes keeps for the
 * server.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.server.SettingsRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback: login check, the three input checks, AddCustomMsg. */
public class FeedbackActivityTest extends SettingTestBase {

    private FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(FeedbackActivity a, String text, String phone) {
        ((EditText) a.findViewById(R.id.titleid)).setText(text);
        ((EditText) a.findViewById(R.id.phoneid)).setText(phone);
        a.findViewById(R.id.submit).performClick();
    }

    @Test
    public void feedbackIsStored() throws Exception {
        login(PHONE);
        settingsFromStart().findViewById(R.id.layout_feedback).performClick();
        FeedbackActivity a = followTo(FeedbackActivity.class);
        // Spaces, &, + and a newline must reach the server unchanged, which stored[1] checks.
        submit(a, "希望 增加体检提醒&复查+50%\n谢谢", PHONE);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // Each stored entry holds the phone at index 0 and the text at index 1.
        String[] stored = SettingsRoutes.of(server).feedback.get(0);
        assertEquals(PHONE, stored[0]);
        assertEquals("希望 增加体检提醒&复查+50%\n谢谢", stored[1]);
    }

    @Test
    public void checksStopTheSubmit() throws Exception {
        FeedbackActivity a = open();
        // logged out: toast and the login screen
        submit(a, "内容", PHONE);
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        // Logged out, the submit also starts the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login(PHONE);
        EditText text = (EditText) a.findViewById(R.id.titleid);
        EditText phone = (EditText) a.findViewById(R.id.phoneid);
        submit(a, "", PHONE);
        assertEquals("内容不能为空.", text.getError().toString());
        submit(a, "内容", "");
        assertEquals("手机号码不能为空.", phone.getError().toString());
        // Eleven digits are still refused when they are not an accepted mobile number.
        submit(a, "内容", "12345678901");
        assertEquals("手机号码不合法.", phone.getError().toString());
        // None of the three local checks sends anything, so the server log stays empty.
        assertTrue(server.log.isEmpty());

        // a phone that is not a member is refused by the server
        submit(a, "内容", "13900000000");
        waitForToast("提交失败，该手机号还不是注册用户！");
        // A refused submission keeps the form open, stores nothing and starts no screen.
        assertFalse(a.isFinishing());
        assertTrue(SettingsRoutes.of(server).feedback.isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
