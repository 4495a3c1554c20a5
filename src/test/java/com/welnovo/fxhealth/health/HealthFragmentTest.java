/*
 * Robolectric tests of the health tab. Each test opens IndexActivity on tab 1 through tapRow, taps
 * one row, then checks either the intent recorded by the application shadow or the screen it leads
 * to. openDoc and openCards are the shared routes to HealthDocActivity and ProSupportActivity;
 * openDoc is public so other test classes start from the same path. Intents are read with next(),
 * which consumes them one at a time, so each read has to follow the tap that produced it. The VIP
 * card tests wait for the level RadioGroup to reach the expected size before reading any page.
 */
package com.welnovo.fxhealth.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.HealtheStateAvtivity;
import com.welnovo.fxhealth.base.LocalWebViewActivity;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.health.ProSupport.ProSupportActivity;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.person.ShowPersonalDataActivity;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.server.HealthRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The health tab (IndexActivity tab 1) and the screens its rows open. */
public class HealthFragmentTest extends AppTestBase {

    /**
     * Each call takes the returned intent out of the shadow's queue, so two calls after one tap
     * read two different intents, or null once the queue is empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * If the tap started nothing, next() returns null and getComponent throws, failing the test.
     */
    private static String started() {
        return next().getComponent().getClassName();
    }

    /** Opens IndexActivity, taps the health tab and taps one of its rows. */
    private static void tapRow(int row) {
        // Each tap goes through the tab again, so the row re-reads the login and the XmlDB keys as
        // they are at that moment. recordManagerChecksLoginProfileAndGesture relies on this when
        // it changes keys between taps.
        startAtTab(1).findViewById(row).performClick();
    }

    /**
     * A logged-in member's way to the health record manager: the health tab's record row, then
     * HealthDocActivity (profile keys the test has not set are filled first).
     */
    public static HealthDocActivity openDoc() {
        // Only keys that are still empty get these defaults, so a caller that saved its own gender
        // or birth date keeps it. CheckFormsTest depends on this for its age and gender ranges.
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        String[] keys = {"fillName", "gender", "birthDate", "idType", "idNumber"};
        String[] values = {"张三", "男", "1980-05-01", "身份证", "110101198005010011"};
        for (int i = 0; i < keys.length; i++) {
            if (db.getKeyString(keys[i], "").isEmpty()) {
                db.saveKey(keys[i], values[i]);
            }
        }
        // The row reaches HealthDocActivity only when the user is logged in, all five profile keys
        // are set and no gesture password is stored, as the record manager test shows. The caller
        // must log in first.
        tapRow(R.id.health_record_rl);
        return followTo(HealthDocActivity.class);
    }

    private static String asset(String page) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("www/" + page);
        // With \A as the delimiter, Scanner returns the whole asset as one token, so the title tag
        // can be searched in it.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Opens the VIP service screen from the tab and waits for its card pages. */
    private FragmentActivity openCards(final int pages) throws Exception {
        // The level buttons are added after a server reply, so the wait ends only when the group
        // holds exactly the expected count. Any other count keeps it waiting.
        tapRow(R.id.health_vip_service_rl);
        final ProSupportActivity a = followTo(ProSupportActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildCount() == pages;
            }
        });
        return a;
    }

    /** The view of the card page shown for a level button. */
    private static View page(FragmentActivity a, int i) {
        ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildAt(i).performClick();
        // Running pending fragment transactions and idling the main looper applies the tap's page
        // change before the pager and page views are read.
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pro_support);
        // Confirms the level button moved the pager to the same index.
        assertEquals(i, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void vipCardsShowTheFourBuiltInLevelsAndOpenTheirPages() throws Exception {
        FragmentActivity a = openCards(4);
        RadioGroup levels = (RadioGroup) a.findViewById(R.id.pro_rg);
        // Each card page has these eight service rows. The loop below builds a string of the
        // 1-based numbers of the rows that are visible.
        int[] rows = {R.id.pro_rl_num1, R.id.pro_rl_num2, R.id.pro_rl_num3, R.id.pro_rl_num4, R.id.pro_rl_num5,
                R.id.pro_rl_num6, R.id.pro_rl_num7, R.id.pro_rl_num8};
        String[] names = {"银卡", "金卡", "白金卡", "钻石卡"};
        // For each level, the row numbers expected visible: the third level shows rows 1 to 7,
        // giving 1234567; the fourth shows 1 to 6 and 8, giving 1234568.
        String[] shown = {"123", "12345", "1234567", "1234568"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) levels.getChildAt(i)).getText().toString());
            View page = page(a, i);
            StringBuilder visible = new StringBuilder();
            for (int r = 0; r < 8; r++) {
                if (page.findViewById(rows[r]).getVisibility() == View.VISIBLE) {
                    visible.append(r + 1);
                }
            }
            assertEquals(names[i], shown[i], visible.toString());
        }
        // every service row of the top levels opens its local page, which carries its title
        for (int r = 0; r < 8; r++) {
            // Row 7 (r == 6) is visible only on the third level (page 2); every other row is
            // tapped on the fourth (page 3). Together the loop covers all eight rows.
            page(a, r == 6 ? 2 : 3).findViewById(rows[r]).performClick();
            Intent it = next();
            assertEquals(LocalWebViewActivity.class.getName(), it.getComponent().getClassName());
            Collection coll = (Collection) it.getSerializableExtra("__collection__");
            assertEquals(1, coll.getActType());
            assertEquals("share_2", coll.getIcon());
            // The asset's title tag must match the Collection's title. The URL is given as the
            // failure message so a failure names the page.
            assertTrue(coll.getUrl(), asset(coll.getUrl()).contains("<title>" + coll.getTitle() + "</title>"));
        }
        a.findViewById(R.id.pro_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipCardsFromTheServerListTheirServices() throws Exception {
        // Only the XmlDB key is set here; the intent checked below must then carry __login__ true.
        XmlDB.getInstance(RuntimeEnvironment.getApplication()).saveKey("loign", true);
        HealthRoutes.Level level = new HealthRoutes.Level();
        level.levelId = "1";
        level.levelName = "尊享卡";
        // The card picture URL points at the test server, so the image request is answered
        // locally.
        level.picUrl = server.url() + "/card.png";
        level.info.add(new String[] {"家庭医生", "http://127.0.0.1/doctor.html"});
        // With a level registered on the server, openCards(1) expects exactly that one button
        // instead of the four built-in levels.
        HealthRoutes.of(server).levels.add(level);

        FragmentActivity a = openCards(1);
        assertEquals("尊享卡", ((TextView) ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildAt(0)).getText().toString());
        ListView list = (ListView) page(a, 0).findViewById(R.id.list_pro);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows only the service name, in the newline-ended form texts() returns.
        assertEquals("家庭医生\n", texts(row));
        list.performItemClick(row, 0, 0);
        Intent it = next();
        assertEquals(WebViewActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("__login__", false));
        Collection coll = (Collection) it.getSerializableExtra("__collection__");
        assertEquals("http://127.0.0.1/doctor.html", coll.getUrl());
        assertEquals("家庭医生", coll.getTitle());
        // Server services open WebViewActivity with actType 0, where the built-in rows open
        // LocalWebViewActivity with actType 1.
        assertEquals(0, coll.getActType());
    }

    @Test
    public void highMedicalRowOpensItsLocalPage() throws Exception {
        tapRow(R.id.health_high_medical_rl);
        Intent it = next();
        assertEquals(LocalWebViewActivity.class.getName(), it.getComponent().getClassName());
        // The default is true, so this only passes when the extra is present and false.
        assertFalse(it.getBooleanExtra("__login__", true));
        Collection coll = (Collection) it.getSerializableExtra("__collection__");
        assertEquals("高端医疗服务", coll.getTitle());
        assertEquals("manage_vip", coll.getIcon());
        assertTrue(asset(coll.getUrl()).contains("<title>高端医疗服务</title>"));
    }

    @Test
    public void communityRowOpensTheCommunityList() throws Exception {
        tapRow(R.id.health_community_rl);
        assertEquals(HealtheStateAvtivity.class.getName(), started());
    }

    @Test
    public void recordManagerChecksLoginProfileAndGesture() throws Exception {
        // Four stages on the same row: logged out, profile missing idNumber, profile complete, and
        // gesture password stored.
        tapRow(R.id.health_record_rl);
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started());

        login("13800000001");
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        String[] profile = {"fillName", "gender", "birthDate", "idType", "idNumber"};
        String[] values = {"张三", "男", "1980-05-01", "身份证", "110101198005010011"};
        // Only the first four keys are saved, leaving idNumber empty, so the row sends the user to
        // the personal data screen.
        for (int i = 0; i < 4; i++) {
            db.saveKey(profile[i], values[i]);
        }
        tapRow(R.id.health_record_rl);
        assertEquals("请先完善个人信息,然后在继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowPersonalDataActivity.class.getName(), started());

        db.saveKey("idNumber", values[4]);
        tapRow(R.id.health_record_rl);
        HealthDocActivity doc = followTo(HealthDocActivity.class);
        // The record manager opens with the doc tab selected.
        assertTrue(doc.findViewById(R.id.radio_btn_doc).isSelected());

        // Once a gesture password is stored, the row asks for it through SignPwdActivity type 1
        // instead of opening the record manager.
        db.saveKey("signpwd", "1235");
        tapRow(R.id.health_record_rl);
        Intent it = next();
        assertEquals(SignPwdActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("type", 0));
    }
}
