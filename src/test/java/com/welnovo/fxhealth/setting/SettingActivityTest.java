/*
 * Tests the settings menu, the push settings screen and the version check. tap clicks a row and
 * returns the next started intent, or null when nothing started. The push test checks that each
 * toggle writes its XmlDB key and recolours its label, and that a new screen restores both. The
 * version check reads a system property at click time: unset, it gives the latest-version toast;
 * 99, it gives an update dialog. The property is cleared in finally so later tests see the
 * default.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.CompanyDynamicAvtivity;
import com.welnovo.fxhealth.WebList.SpecialServiceAvtivity;
import com.welnovo.fxhealth.setting.versions.FindNewVersionsActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings menu (from the home tab's gear), push settings and the version check. */
public class SettingActivityTest extends SettingTestBase {

    private Intent tap(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        SettingActivity a = settingsFromStart();
        // The labels from the first 推送 onward must be exactly these rows in this order, so an
        // added or moved row fails here.
        assertEquals("推送消息设置\n特色服务\n企业动态\n服务网点\n意见反馈\n版本信息\n",
                texts(a).substring(texts(a).indexOf("推送")));
        assertEquals(PushMsgActivity.class.getName(), tap(a, R.id.layout_push_msg).getComponent().getClassName());
        assertEquals(SpecialServiceAvtivity.class.getName(), tap(a, R.id.layout_tese).getComponent().getClassName());
        assertEquals(CompanyDynamicAvtivity.class.getName(), tap(a, R.id.layout_dongtai).getComponent().getClassName());
        assertEquals(ServiceOutletsActivity.class.getName(), tap(a, R.id.layout_wangdian).getComponent().getClassName());
        assertEquals(FindNewVersionsActivity.class.getName(), tap(a, R.id.layout_banben).getComponent().getClassName());
        // feedback needs a login: logged out it only tells so
        assertNull(tap(a, R.id.layout_feedback));
        assertEquals("用户尚未登录", ShadowToast.getTextOfLatestToast());
        login(PHONE);
        assertEquals(FeedbackActivity.class.getName(), tap(a, R.id.layout_feedback).getComponent().getClassName());
    }

    @Test
    public void pushTogglesAreStoredWithTheirLabelColours() {
        settingsFromStart().findViewById(R.id.layout_push_msg).performClick();
        PushMsgActivity a = followTo(PushMsgActivity.class);
        ToggleButton sound = (ToggleButton) a.findViewById(R.id.btn_sound);
        ToggleButton shock = (ToggleButton) a.findViewById(R.id.btn_shock);
        ToggleButton news = (ToggleButton) a.findViewById(R.id.btn_news);
        // defaults: messages and sound on, vibration off; labels coloured to match
        assertTrue(sound.isChecked());
        assertFalse(shock.isChecked());
        assertTrue(news.isChecked());
        assertEquals(Color.parseColor("#000000"), ((TextView) a.findViewById(R.id.soundId)).getCurrentTextColor());
        // A checked toggle's label is black (#000000), an unchecked one grey (#949494).
        assertEquals(Color.parseColor("#949494"), ((TextView) a.findViewById(R.id.shake)).getCurrentTextColor());

        // Each click is stored at once: vibrate becomes true and news false, as the reads with the
        // opposite defaults prove.
        shock.performClick();
        news.performClick();
        assertTrue(db().getKeyBooleanValue("pushVibrate", false));
        assertFalse(db().getKeyBooleanValue("recvNews", true));
        assertEquals(Color.parseColor("#000000"), ((TextView) a.findViewById(R.id.shake)).getCurrentTextColor());
        assertEquals(Color.parseColor("#949494"), ((TextView) a.findViewById(R.id.newId)).getCurrentTextColor());
        // The back row finishes the screen.
        a.findViewById(R.id.back_layout).performClick();
        assertTrue(a.isFinishing());

        // the stored choice comes back
        PushMsgActivity b = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
        assertTrue(((ToggleButton) b.findViewById(R.id.btn_shock)).isChecked());
        assertFalse(((ToggleButton) b.findViewById(R.id.btn_news)).isChecked());
        assertEquals(Color.parseColor("#949494"), ((TextView) b.findViewById(R.id.newId)).getCurrentTextColor());
    }

    @Test
    public void versionCheckAnswersUpdateOrLatest() throws Exception {
        settingsFromStart().findViewById(R.id.layout_banben).performClick();
        FindNewVersionsActivity a = followTo(FindNewVersionsActivity.class);
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.old_versions)).getText().toString());
        a.findViewById(R.id.find_new_versions_button).performClick();
        // With the property unset, the check answers with a toast and no dialog.
        waitForToast("当前已是最新版本");

        System.setProperty("fxhealth.update.version", "99");
        try {
            a.findViewById(R.id.find_new_versions_button).performClick();
            // The dialog appears after a background check, so the test polls for it before reading
            // it.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
        } finally {
            System.clearProperty("fxhealth.update.version");
        }
    }
}
