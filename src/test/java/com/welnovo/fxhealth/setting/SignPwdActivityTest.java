/*
 * Drives the gesture-lock screen through Robolectric. Each test opens SignPwdActivity with a
 * "type" and an "index" extra, feeds patterns through draw, and checks the toasts, the "signpwd"
 * key in the test database and the activity the screen starts next. Type 0 creates a pattern from
 * two matching draws. Types 1, 2 and 3 verify the stored pattern and then open the health record,
 * open the policy page or return a result code. A correct login password, entered in the dialog
 * that answer fills, blanks the stored pattern and puts the screen back into create mode.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.setting.safety.AccountSafetyActivity;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: create, verify by type, the rules and the reset. */
public class SignPwdActivityTest extends SettingTestBase {

    /**
     * Builds the screen straight from an intent and skips the navigation path, so a test picks the
     * mode by the type and index extras alone. setup runs create, start and resume, so the pattern
     * view is ready for draw.
     */
    private SignPwdActivity open(int type, String index) {
        Intent i = new Intent(ctx(), SignPwdActivity.class).putExtra("type", type).putExtra("index", index);
        return Robolectric.buildActivity(SignPwdActivity.class, i).setup().get();
    }

    /**
     * Needs a dialog to be showing. It fills that dialog's text field, presses the positive
     * button, then idles the main looper so the click's toasts and database writes are done before
     * the caller asserts.
     */
    private static void answer(String pwd) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(pwd);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createDrawnTwiceFromAccountSafety() {
        login(PHONE);
        // from the start: person tab, 账户安全, 手势密码 (type 0, index "1")
        safetyFromStart().findViewById(R.id.layout_pwd2).performClick();
        SignPwdActivity a = followTo(SignPwdActivity.class);
        assertEquals(0, a.getIntent().getIntExtra("type", -1));
        assertEquals("1", a.getIntent().getStringExtra("index"));
        draw(a, 1, 2, 3, 6);
        assertEquals("请再次绘制图案", ShadowToast.getTextOfLatestToast());
        draw(a, 1, 2, 3, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The pattern is stored as the drawn cell numbers in draw order, so 1, 2, 3, 6 becomes
        // "1236".
        assertEquals("1236", db().getKeyString("signpwd", ""));
        // A successful create reached from the account-safety path starts AccountSafetyActivity
        // and finishes the lock screen.
        assertEquals(AccountSafetyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tooShortAndMismatchStartOver() {
        SignPwdActivity a = open(0, "0");
        // Two cells are under the three-cell minimum. The draw is refused before it counts as a
        // first draw, so the 1-2-3 draw below is taken as the first.
        draw(a, 1, 2);
        assertEquals("密码太短，最少3位", ShadowToast.getTextOfLatestToast());
        draw(a, 1, 2, 3);
        // A second draw that differs from the first (789 against 123) saves nothing and drops the
        // first draw. That is why the next 7-8-9 is greeted as a new first draw.
        draw(a, 7, 8, 9);
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", db().getKeyString("signpwd", ""));
        // the next pattern is a new first draw
        draw(a, 7, 8, 9);
        assertEquals("请再次绘制图案", ShadowToast.getTextOfLatestToast());
        draw(a, 7, 8, 9);
        assertEquals("789", db().getKeyString("signpwd", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void verifyGoesOnByType() {
        login(PHONE);
        db().saveKey("signpwd", "159");
        // Type 1 with a matching draw opens the health record screen with its page and title
        // extras.
        SignPwdActivity rec = open(1, "1");
        draw(rec, 1, 5, 9);
        Intent health = shadowOf(rec).getNextStartedActivity();
        assertEquals(HealthDocActivity.class.getName(), health.getComponent().getClassName());
        assertEquals("healthestate.html", health.getStringExtra("url"));
        assertEquals("健康档案管理", health.getStringExtra("title"));

        // Type 2 opens the policy page in WebViewActivity, and its url carries the userID query.
        SignPwdActivity policy = open(2, "1");
        draw(policy, 1, 5, 9);
        Intent web = shadowOf(policy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Collection c = (Collection) web.getSerializableExtra("__collection__");
        assertEquals("我的保单", c.getTitle());
        assertTrue(c.getUrl().endsWith("findPolicy.do?userID=U7"));

        // Type 3 starts no screen: it sets result code 1001 and finishes.
        SignPwdActivity del = open(3, "0");
        draw(del, 1, 5, 9);
        assertEquals(1001, shadowOf(del).getResultCode());
        assertTrue(del.isFinishing());
    }

    @Test
    public void threeFailuresAskForTheLoginPassword() {
        login(PHONE);
        db().saveKey("signpwd", "159");
        SignPwdActivity a = open(1, "1");
        // Each wrong draw raises the failure count shown in the toast. The third failure opens the
        // login-password dialog that answer fills.
        draw(a, 1, 2, 3);
        assertEquals("校验失败1次", ShadowToast.getTextOfLatestToast());
        draw(a, 1, 2, 3);
        draw(a, 3, 5, 7);
        assertEquals("校验失败3次", ShadowToast.getTextOfLatestToast());
        // A wrong login password leaves the stored "159" in place.
        answer("wrong");
        assertEquals("登录密码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("159", db().getKeyString("signpwd", ""));
        // The right password sets the key to an empty string rather than removing it. The check
        // below uses a null default, so a missing key would fail it.
        answer(PWD);
        assertEquals("登录密码输入正确，请重新绘制手势密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", db().getKeyString("signpwd", null));
        // now in create mode
        draw(a, 1, 5, 9);
        assertEquals("请再次绘制图案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotResetsBehindTheLoginPassword() {
        login(PHONE);
        db().saveKey("signpwd", "159");
        SignPwdActivity a = open(2, "1");
        // The forget link retitles the screen for a reset and opens the login-password dialog
        // without any failed draws.
        a.findViewById(R.id.tv_forget).performClick();
        assertEquals("重置手势密码", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // An empty answer is refused with a prompt, so the test taps the forget link again to get
        // a fresh dialog before giving the real password.
        answer("");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_forget).performClick();
        answer(PWD);
        assertEquals("", db().getKeyString("signpwd", null));
        draw(a, 4, 5, 6);
        draw(a, 4, 5, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("456", db().getKeyString("signpwd", ""));
    }
}
