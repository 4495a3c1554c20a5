/*
 * Drives the account screens end to end under Robolectric against the base class's FakeServer: log
 * in, register by phone and by email, reset and change the password, log out, and the exit prompt.
 * Each test starts from IndexActivity's person tab and follows started activities with followTo,
 * or builds an activity directly. It then types into fields, clicks, and waits for a toast or for
 * the screen to finish. Results are checked on screen, in the XmlDB keys the app writes, and in
 * the server's members, codes and request log. An empty server.log proves that a check stopped
 * before any request.
 */
package com.welnovo.fxhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnovo.fxhealth.server.AccountRoutes;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, register by phone and email, reset and change the password, log out, exit: each job from
 * IndexActivity's person tab or back key, then the form rules and server refusals on the screens.
 */
public class AccountTest extends AppTestBase {

    /**
     * An 11-digit number that passes every phone check in the forms; the tests reuse it as the
     * account name.
     */
    private static final String PHONE = "13800000002";

    /** IndexActivity as the app starts it, on the person tab. */
    private ActivityController<IndexActivity> home;

    /**
     * Builds and fully sets up a new IndexActivity on each call and keeps it in home, so later
     * followTo, pause and resume calls act on that same instance. Tab 4 is the person tab.
     */
    private View personTab() {
        home = Robolectric.buildActivity(IndexActivity.class).setup();
        return tapIndexTab(home.get(), 4);
    }

    /**
     * Bound to the same application, so it reads the store the activities write to.
     */
    private static XmlDB db() {
        return XmlDB.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing error into the text null, so a comparison with an expected
     * message fails instead of throwing.
     */
    private static String error(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    private static Callable<Boolean> startsHome(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each poll looks at the
                // next started activity until IndexActivity appears.
                return ".IndexActivity".equals(started(a));
            }
        };
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getShortClassName is relative to the package, hence the leading dot in the name compared
        // above. null means nothing was started.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** On ForgetPasswordActivity: PHONE, the SMS code the stand-in sent, the new password twice, submit. */
    private void setPassword(Activity a, String pwd) throws Exception {
        type(a, R.id.find_password_num, PHONE);
        a.findViewById(R.id.find_password_request_verfiy_code_textview).performClick();
        // The code is read from server.codes only after the sent toast, because the server records
        // the code when the request arrives.
        waitForToast("验证码已经发到手机，请注意查收...");
        type(a, R.id.find_password_verfiy_code_edit_text, server.codes.get(PHONE));
        type(a, R.id.find_password_first_edit_text, pwd);
        type(a, R.id.find_password_edit_text, pwd);
        a.findViewById(R.id.find_password_button).performClick();
        // On success the screen finishes, and callers then check the toast and the next activity.
        waitFor(finishing(a));
    }

    private void logIn(Activity a, String user, String pwd) {
        type(a, R.id.login_username, user);
        type(a, R.id.login_password, pwd);
        // There is no wait here. Field errors are set during the click, while callers must wait
        // for server replies themselves.
        a.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void logInFromThePersonTabStoresTheSessionAndProfileThenClosesWith2015() throws Exception {
        FakeServer.Member m = member(PHONE, "abc123");
        // These are profile fields the server returns after login; the test later finds them in
        // XmlDB.
        m.info.put("Userid1", "U7");
        m.info.put("Name", "王五");
        personTab().findViewById(R.id.login_button).performClick();
        LoginActivity a = followTo(home.get(), LoginActivity.class);
        logIn(a, PHONE, "abc123");
        waitFor(finishing(a));
        assertEquals("登录成功！！！", ShadowToast.getTextOfLatestToast());
        // This is the result code the login screen hands back to the person tab on success.
        assertEquals(2015, shadowOf(a).getResultCode());
        // the credentials went DES-encrypted
        assertEquals(PHONE, AccountRoutes.decrypt(AccountRoutes.lastTokenUser));
        assertEquals("abc123", AccountRoutes.decrypt(AccountRoutes.lastTokenPassword));
        // Comparing with the plain number ensures a decrypt that just passes text through cannot
        // pass the test.
        assertFalse(PHONE.equals(AccountRoutes.lastTokenUser));
        // The app spells the key loign, so the test uses that spelling.
        assertTrue(db().getKeyBooleanValue("loign", false));
        assertEquals(m.token, db().getKeyString("access_token", ""));
        assertEquals(PHONE, db().getKeyString("userName", ""));
        // the password is kept only as a salted hash, and the reply's token stays out of the log
        assertFalse(db().getKeyString("password", "").contains("abc123"));
        // Only the salt-and-hash form is stored. checkPassword matches the entered password and
        // rejects a one-character change.
        assertTrue(db().checkPassword("abc123"));
        assertFalse(db().checkPassword("abc124"));
        // Scans every log line captured during the test for the token value.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            assertFalse(l.msg, l.msg.contains(m.token));
        }
        assertEquals("王五", db().getKeyString("fillName", ""));
        assertEquals("U7", db().getKeyString("userID", ""));
        // back on the person tab the header greets the member
        home.pause().resume();
        // Pausing and resuming makes the tab redraw from the stored login, and the expected header
        // spans two lines.
        assertTrue(texts(home.get()), texts(home.get()).contains("欢迎您\n尊敬的会员：" + PHONE));

        // with a referrer the profile is sent on with it (MakeUser, Bearer token)
        Activity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(b, R.id.login_people, "A001");
        logIn(b, PHONE, "abc123");
        waitFor(finishing(b));
        // The referrer typed at login ends up both in the server profile and in XmlDB.
        assertEquals("A001", m.info.get("Referrer"));
        assertEquals("A001", db().getKeyString("referrer", ""));
    }

    @Test
    public void logInFormChecksAndServerRefusals() throws Exception {
        member(PHONE, "abc123");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Every case has a non-empty password, so the error always lands on the username field.
        // The cases are an empty name, a wrong prefix and a short number.
        String[][] cases = {{"", "x", "用户名不能为空！"}, {"12800000002", "x", "手机号码不合法"},
            {"1380000", "x", "请输入11位手机号码！"}};
        for (String[] c : cases) {
            logIn(a, c[0], c[1]);
            assertEquals(c[2], error(a, R.id.login_username));
        }
        // A valid number with an empty password moves the error to the password field.
        logIn(a, PHONE, "");
        assertEquals("密码不能为空！", error(a, R.id.login_password));
        // All four attempts so far stopped before any request.
        assertTrue(server.log.isEmpty());

        logIn(a, PHONE, "wrong1");
        waitForToast("密码错误");
        // An unknown number with the right password gets a different refusal.
        logIn(a, "13900000000", "abc123");
        waitForToast("用户不存在");
        assertFalse(a.isFinishing());
        // Neither refusal stores a login.
        assertFalse(db().getKeyBooleanValue("loign", false));
    }

    @Test
    public void registerByPhoneFromThePersonTabSendsTheCodeRegistersLogsInAndOpensHome() throws Exception {
        personTab().findViewById(R.id.person_register_button).performClick();
        final Activity a = followTo(home.get(), RegisterActivity.class);
        type(a, R.id.register_num, PHONE);
        a.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        waitForToast("验证码已经发到手机，请注意查收...");
        TextView send = (TextView) a.findViewById(R.id.register_request_verfiy_code_textview);
        // After a code is sent, the button shows a 60-second countdown and stops taking clicks.
        assertTrue(send.getText().toString().startsWith("请等待60秒("));
        assertFalse(send.isClickable());

        type(a, R.id.register_verfiy_code_edit_text, server.codes.get(PHONE));
        type(a, R.id.register_password_first_edit_text, "pass123");
        type(a, R.id.register_password_edit_text, "pass123");
        // The referrer code passes through registration and is checked on the member below.
        type(a, R.id.register_referees_edit_text, "A002");
        a.findViewById(R.id.register_password_button).performClick();
        // Registration ends by logging in and opening IndexActivity.
        waitFor(startsHome(a));
        FakeServer.Member m = server.member(PHONE);
        assertEquals("pass123", m.password);
        assertEquals("A002", m.info.get("Referrer"));
        assertTrue(a.isFinishing());
        assertTrue(db().getKeyBooleanValue("loign", false));
        assertEquals(PHONE, db().getKeyString("userName", ""));
        // The stored user id is U followed by the server's member id.
        assertEquals("U" + m.id, db().getKeyString("userID", ""));
        // the auto-login's token is stored for the screens that read it
        assertEquals(m.token, db().getKeyString("access_token", ""));
    }

    @Test
    public void registerFormChecksAndServerRefusals() throws Exception {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // account, code, password, confirm, expected error, field with the error
        Object[][] cases = {
            {"", "1", "123456", "123456", "帐号不能为空！", R.id.register_num},
            {"138000", "1", "123456", "123456", "请输入11位手机号码！", R.id.register_num},
            {PHONE, "", "123456", "123456", "验证码不能为空", R.id.register_verfiy_code_edit_text},
            {PHONE, "1", "", "123456", "密码不能为空", R.id.register_password_first_edit_text},
            {PHONE, "1", "12345", "123456", "密码位数不能少于6位", R.id.register_password_first_edit_text},
            {PHONE, "1", "1234567890123456789", "1", "密码位数不能多于18位", R.id.register_password_first_edit_text},
            {PHONE, "1", "123456", "", "密码不能为空", R.id.register_password_edit_text},
            {PHONE, "1", "123456", "12345", "密码位数不能少于6位", R.id.register_password_edit_text},
            {"16800000002", "1", "123456", "123456", "手机号码不合法", R.id.register_num}};
        // Every row sets all four fields, so text left from an earlier row never affects the next.
        // The last column names the field that must carry the error. The 19-character row with a
        // one-character confirmation shows that the first password field is checked before the
        // confirmation.
        for (Object[] c : cases) {
            type(a, R.id.register_num, (String) c[0]);
            type(a, R.id.register_verfiy_code_edit_text, (String) c[1]);
            type(a, R.id.register_password_first_edit_text, (String) c[2]);
            type(a, R.id.register_password_edit_text, (String) c[3]);
            a.findViewById(R.id.register_password_button).performClick();
            assertEquals((String) c[4], error(a, (Integer) c[5]));
        }
        // After the loop the fields still hold the last row's values. Restoring the number and
        // changing only the confirmation gives the mismatch toast.
        type(a, R.id.register_num, PHONE);
        type(a, R.id.register_password_edit_text, "654321");
        a.findViewById(R.id.register_password_button).performClick();
        assertEquals("两次密码不一样，请核对", ShadowToast.getTextOfLatestToast());
        // None of these attempts reached the server.
        assertTrue(server.log.isEmpty());

        type(a, R.id.register_password_edit_text, "123456");
        // A code now exists for the number, but a different one is typed, so the server refuses
        // the code.
        server.makeCode(PHONE);
        type(a, R.id.register_verfiy_code_edit_text, "000000x");
        a.findViewById(R.id.register_password_button).performClick();
        waitForToast("验证码错误");
        // With the account created at this point, the same submit is refused as already
        // registered, and the old password stays.
        member(PHONE, "old111");
        a.findViewById(R.id.register_password_button).performClick();
        waitForToast("该帐号已注册");
        assertEquals("old111", server.member(PHONE).password);
        // 14x and 17x numbers, which get a code, may register too
        type(a, R.id.register_num, "17800000002");
        // The new number passes the form checks and reaches the server, which refuses it only
        // because no code was sent for it.
        a.findViewById(R.id.register_password_button).performClick();
        waitForToast("验证码错误");
    }

    @Test
    public void aFailedAutoLoginAfterRegisteringClosesTheLoadingAndSaysSo() throws Exception {
        // a reply that is not a success, then a failure without a body
        String[][] cases = {{PHONE, "200", "{\"para\":\"失败\"}"}, {"13800000003", "500", ""}};
        // answer sets the token endpoint's status and body, so registration succeeds but the
        // automatic login after it fails. Each case registers a number that has a fresh code.
        for (String[] c : cases) {
            answer("/app/oauth20/token", Integer.parseInt(c[1]), c[2]);
            Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            type(a, R.id.register_num, c[0]);
            type(a, R.id.register_verfiy_code_edit_text, server.makeCode(c[0]));
            type(a, R.id.register_password_first_edit_text, "pass123");
            type(a, R.id.register_password_edit_text, "pass123");
            // Cleared so that an earlier toast cannot satisfy the wait below.
            ShadowToast.reset();
            a.findViewById(R.id.register_password_button).performClick();
            waitForToast("登录失败");
            // The loading dialog must be closed and the screen left open for another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void apiResetSendsTheCodeAndNewPasswordToTheResetEndpoint() throws Exception {
        member(PHONE, "old111");
        // A one-element array lets the anonymous handler hand back its result. Message.obtain
        // copies the message because the original is recycled after handleMessage returns.
        final android.os.Message[] got = new android.os.Message[1];
        ApiUtil.getNewPwd(RuntimeEnvironment.getApplication(), PHONE, server.makeCode(PHONE), "new444",
                new android.os.Handler() {
                    public void handleMessage(android.os.Message msg) {
                        got[0] = android.os.Message.obtain(msg);
                    }
                });
        // Polls until the handler has been called.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        // The server now holds the new password.
        assertEquals("new444", server.member(PHONE).password);
    }

    @Test
    public void registerByEmailSendsTheMailCodeAndRegisters() throws Exception {
        // nothing in the app starts this screen: it is started as the host would
        final Activity a = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        // An address with no domain fails the email check before any request.
        type(a, R.id.register_num, "user.x-1@");
        a.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        assertEquals("邮箱输入不合法", error(a, R.id.register_num));
        assertTrue(server.log.isEmpty());

        String mail = "user@example.com";
        type(a, R.id.register_num, mail);
        a.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        waitForToast("验证码已经发到手机，请注意查收...");
        // The mail code request carries the address as a query parameter.
        assertTrue(server.log.get(0).endsWith("sendemail?mailaddress=" + mail));
        type(a, R.id.register_verfiy_code_edit_text, server.codes.get(mail));
        type(a, R.id.register_password_first_edit_text, "mail123");
        type(a, R.id.register_password_edit_text, "mail123");
        a.findViewById(R.id.register_password_button).performClick();
        waitFor(startsHome(a));
        assertEquals("mail123", server.member(mail).password);
        assertEquals(server.member(mail).token, db().getKeyString("access_token", ""));
        assertEquals(mail, db().getKeyString("userName", ""));
        assertTrue(db().getKeyBooleanValue("loign", false));
        // The saved password is the salted hash of the one typed at registration.
        assertTrue(db().checkPassword("mail123"));
    }

    @Test
    public void resetFromTheLoginScreenThenTheNewPasswordLogsIn_changeFromAccountSafety() throws Exception {
        member(PHONE, "old111");
        personTab().findViewById(R.id.login_button).performClick();
        LoginActivity login = followTo(home.get(), LoginActivity.class);
        // The forget-password link opens the reset screen with its find-password title.
        login.findViewById(R.id.login_forget_text_view).performClick();
        final Activity a = followTo(login, ForgetPasswordActivity.class);
        assertEquals("找回密码", ((TextView) a.findViewById(R.id.findpasswordtitle)).getText().toString());
        setPassword(a, "new222");
        assertEquals("修改密码成功，请重新登录！！！", ShadowToast.getTextOfLatestToast());
        // After the reset the user is sent back to LoginActivity to log in with the new password.
        Activity again = followTo(a, LoginActivity.class);
        logIn(again, PHONE, "new222");
        waitFor(finishing(again));
        assertTrue(db().getKeyBooleanValue("loign", false));

        // logged in, the person tab's account safety changes the password on the same screen
        personTab().findViewById(R.id.safety_relativelayout).performClick();
        // personTab built a new IndexActivity, now logged in, and home points at it.
        Activity safety = followTo(home.get(), com.welnovo.fxhealth.setting.safety.AccountSafetyActivity.class);
        safety.findViewById(R.id.layout_pwd).performClick();
        Activity change = followTo(safety, ForgetPasswordActivity.class);
        // The same screen, opened from account safety, carries the change-password title.
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.findpasswordtitle)).getText().toString());
        setPassword(change, "new333");
        assertEquals("new333", server.member(PHONE).password);
        // A password change also ends by sending the user back to log in.
        followTo(change, LoginActivity.class);
    }

    @Test
    public void resetFormChecksAndServerRefusals() throws Exception {
        member(PHONE, "old111");
        // Built directly with the title extra that the login screen would pass.
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("title", "找回密码")).setup().get();
        type(a, R.id.find_password_num, PHONE);
        type(a, R.id.find_password_verfiy_code_edit_text, "1");
        type(a, R.id.find_password_first_edit_text, "new222");
        type(a, R.id.find_password_edit_text, "new223");
        // The two password fields differ, so the submit stops at the mismatch toast.
        a.findViewById(R.id.find_password_button).performClick();
        assertEquals("两次密码不一样，请核对", ShadowToast.getTextOfLatestToast());
        type(a, R.id.find_password_num, "1234567890");
        // A 10-digit number fails the length check before any code is requested.
        a.findViewById(R.id.find_password_request_verfiy_code_textview).performClick();
        assertEquals("请输入11位手机号码！", error(a, R.id.find_password_num));
        assertTrue(server.log.isEmpty());

        // The confirmation now matches, so the submit reaches the server, which does not know this
        // number.
        type(a, R.id.find_password_edit_text, "new222");
        type(a, R.id.find_password_num, "13900000000");
        a.findViewById(R.id.find_password_button).performClick();
        waitForToast("会员信息不存在");
        // A code exists for the number, but the typed code 1 does not match it.
        server.makeCode(PHONE);
        type(a, R.id.find_password_num, PHONE);
        a.findViewById(R.id.find_password_button).performClick();
        waitForToast("验证码错误");
        assertEquals("old111", server.member(PHONE).password);
        // Both refusals leave the password and the screen unchanged.
        assertFalse(a.isFinishing());
    }

    @Test
    public void logOutFromThePersonTabAsksThenClearsTheUserAndGoesHome() throws Exception {
        // Seeds a logged-in state directly instead of going through the login screen.
        db().saveKey("loign", true);
        db().saveKey("userName", PHONE);
        db().saveKey("fillName", "王五");
        db().saveKey("userID", "U7");
        personTab().findViewById(R.id.exit_relativelayout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirmation dialog opens first, and nothing is cleared until OK is pressed.
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("注销\n确定要注销当前账号吗？\n"));
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        assertFalse(db().getKeyBooleanValue("loign", true));
        // fillName and userID are overwritten with empty strings. If the keys had been removed
        // instead, the null default would come back.
        assertEquals("", db().getKeyString("fillName", null));
        assertEquals("", db().getKeyString("userID", null));
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(home.get().isFinishing());
        // Logging out finishes the home screen and starts a fresh IndexActivity, whose person tab
        // offers the login button again.
        IndexActivity again = followTo(home.get(), IndexActivity.class);
        View person = tapIndexTab(again, 4);
        assertEquals(View.VISIBLE, person.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void backKeyOnHomeAsksToExitAndCancelStays() {
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // onKeyDown is called directly, so the activity's own back handling runs and shows the
        // exit prompt.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("退出\n确定要退出程序吗？\n"));
        // Cancel, with the app's btn_cancle id, closes the prompt and keeps the activity running.
        d.findViewById(R.id.btn_cancle).performClick();
        assertFalse(d.isShowing());
        assertFalse(index.isFinishing());
    }
}
