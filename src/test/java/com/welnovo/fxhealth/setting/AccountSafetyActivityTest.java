/*
 * Tests the account safety screen and the bind-phone screen. Logged-out clicks are checked by
 * their toast and by no started intent; logged-in tests reach the screen from the app's start
 * through safetyFromStart. The gesture-clear flow stores a signpwd first, then feeds the confirm
 * dialog an empty, a wrong and the right login password, checking the toast and stored key after
 * each. The bind-phone test runs the field checks before any request, then the code request and
 * the bind.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnovo.fxhealth.ForgetPasswordActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.setting.safety.AccountSafetyActivity;
import com.welnovo.fxhealth.setting.safety.BindPhoneActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account safety: change password, set and clear the gesture; bind phone. */
public class AccountSafetyActivityTest extends SettingTestBase {

    /**
     * Builds the screen directly, bypassing the tabs, so it runs in whatever login state the test
     * has set.
     */
    private AccountSafetyActivity open() {
        return Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
    }

    @Test
    public void passwordRowOpensTheChangeScreen_loggedOutRowsRefuse() {
        AccountSafetyActivity out = open();
        // Clicked while logged out: only a toast, and no intent is started.
        out.findViewById(R.id.layout_pwd2).performClick();
        assertEquals("用户尚未登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(out).getNextStartedActivity());

        login(PHONE);
        AccountSafetyActivity a = safetyFromStart();
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.val_user_name)).getText().toString());
        // With no stored gesture the clear row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_cleanpwd).getVisibility());
        a.findViewById(R.id.layout_pwd).performClick();
        Intent pwd = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals("修改密码", pwd.getStringExtra("title"));
    }

    /**
     * Opens the clear dialog and submits pwd through its positive button; each call opens a new
     * dialog, picked up as the latest one.
     */
    private void clean(AccountSafetyActivity a, String pwd) {
        a.findViewById(R.id.layout_cleanpwd).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.content)).setText(pwd);
        d.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void clearGestureNeedsTheLoginPassword() {
        login(PHONE);
        // The clear row's visibility is decided when the screen is built, so the gesture is stored
        // before opening it.
        db().saveKey("signpwd", "1235");
        AccountSafetyActivity a = safetyFromStart();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_cleanpwd).getVisibility());
        clean(a, "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        clean(a, "wrong");
        assertEquals("登录密码输入错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the stored gesture untouched.
        assertEquals("1235", db().getKeyString("signpwd", ""));
        clean(a, PWD);
        assertEquals("手势密码清除成功", ShadowToast.getTextOfLatestToast());
        // Asked with a null default, so this passes only if an empty string comes back, not the
        // default.
        assertEquals("", db().getKeyString("signpwd", null));
        // The row hides again as soon as the gesture is cleared, without rebuilding the screen.
        assertEquals(View.GONE, a.findViewById(R.id.layout_cleanpwd).getVisibility());
    }

    @Test
    public void bindPhoneChecksAndSendsTheCode() throws Exception {
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals("绑定手机", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        EditText phone = (EditText) a.findViewById(R.id.edit_phone_email);
        a.findViewById(R.id.btn_code).performClick();
        // The code button validates the phone through setError before sending: first the empty
        // field, then a number shorter than 11 digits.
        assertEquals("帐号不能为空！", phone.getError().toString());
        phone.setText("1380013");
        a.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入11位手机号码！", phone.getError().toString());
        phone.setText(PHONE);
        a.findViewById(R.id.btn_bind).performClick();
        // The bind button checks the code field before anything is sent.
        assertEquals("验证码不能为空", ((EditText) a.findViewById(R.id.edit_code)).getError().toString());

        a.findViewById(R.id.btn_code).performClick();
        // The code request runs in the background; the GetMessage path in the server log shows it
        // was sent.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("/api/app/Member/GetMessage");
            }
        });
        // After the request the button shows a 60-second countdown.
        assertEquals(true, ((TextView) a.findViewById(R.id.btn_code)).getText().toString().startsWith("请等待60秒("));
        ((EditText) a.findViewById(R.id.edit_code)).setText("123456");
        a.findViewById(R.id.btn_bind).performClick();
        assertEquals(PHONE, db().getKeyString("phone", ""));
    }
}
