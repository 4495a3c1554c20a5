package com.welnovo.fxhealth.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.server.HealthRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The health tab (IndexActivity tab 1). IndexActivity, HealthFragment and the screens it opens
 * compile once every area has merged (they reach ViewHelper), so they are named by class name.
 */
public class HealthFragmentTest extends AppTestBase {

    private static final String PKG = "com.welnovo.fxhealth.";

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cls(String name) throws Exception {
        try {
            return (Class<? extends Activity>) Class.forName(PKG + name);
        } catch (ClassNotFoundException e) {
            // skipped until the screen compiles (it reaches ViewHelper, which joins when all areas merge)
            Assume.assumeNoException(e);
            return null;
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        return next().getComponent().getClassName().substring(PKG.length());
    }

    /** Opens IndexActivity, taps the second tab and taps a row of the health tab. */
    private static void tapRow(int row) throws Exception {
        FragmentActivity index = (FragmentActivity) Robolectric.buildActivity(cls("IndexActivity")).setup().get();
        ((ViewGroup) index.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
        index.getSupportFragmentManager().executePendingTransactions();
        View tab = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("HealthFragment") && f.isVisible()) {
                tab = f.getView();
            }
        }
        while (next() != null) {
            // drop what the home tab started
        }
        tab.findViewById(row).performClick();
    }

    private static String asset(String page) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("www/" + page);
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Opens the VIP service screen from the tab and waits for its card pages. */
    private FragmentActivity openCards(final int pages) throws Exception {
        tapRow(R.id.health_vip_service_rl);
        Intent it = next();
        assertEquals(PKG + "health.ProSupport.ProSupportActivity", it.getComponent().getClassName());
        final FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(cls("health.ProSupport.ProSupportActivity"), it).setup().get();
        waitFor(() -> ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildCount() == pages);
        return a;
    }

    /** The view of the card page shown for a level button. */
    private static View page(FragmentActivity a, int i) {
        ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildAt(i).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pro_support);
        assertEquals(i, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void vipCardsShowTheFourBuiltInLevelsAndOpenTheirPages() throws Exception {
        FragmentActivity a = openCards(4);
        RadioGroup levels = (RadioGroup) a.findViewById(R.id.pro_rg);
        int[] rows = {R.id.pro_rl_num1, R.id.pro_rl_num2, R.id.pro_rl_num3, R.id.pro_rl_num4, R.id.pro_rl_num5,
                R.id.pro_rl_num6, R.id.pro_rl_num7, R.id.pro_rl_num8};
        String[] names = {"银卡", "金卡", "白金卡", "钻石卡"};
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
            page(a, r == 6 ? 2 : 3).findViewById(rows[r]).performClick();
            Intent it = next();
            assertEquals(PKG + "base.LocalWebViewActivity", it.getComponent().getClassName());
            Collection coll = (Collection) it.getSerializableExtra("__collection__");
            assertEquals(1, coll.getActType());
            assertEquals("share_2", coll.getIcon());
            assertTrue(coll.getUrl(), asset(coll.getUrl()).contains("<title>" + coll.getTitle() + "</title>"));
        }
        a.findViewById(R.id.pro_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipCardsFromTheServerListTheirServices() throws Exception {
        XmlDB.getInstance(RuntimeEnvironment.getApplication()).saveKey("loign", true);
        HealthRoutes.Level level = new HealthRoutes.Level();
        level.levelId = "1";
        level.levelName = "尊享卡";
        level.picUrl = server.url() + "/card.png";
        level.info.add(new String[] {"家庭医生", "http://127.0.0.1/doctor.html"});
        HealthRoutes.of(server).levels.add(level);

        FragmentActivity a = openCards(1);
        assertEquals("尊享卡", ((TextView) ((RadioGroup) a.findViewById(R.id.pro_rg)).getChildAt(0)).getText().toString());
        ListView list = (ListView) page(a, 0).findViewById(R.id.list_pro);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("家庭医生\n", texts(row));
        list.performItemClick(row, 0, 0);
        Intent it = next();
        assertEquals(PKG + "base.WebViewActivity", it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("__login__", false));
        Collection coll = (Collection) it.getSerializableExtra("__collection__");
        assertEquals("http://127.0.0.1/doctor.html", coll.getUrl());
        assertEquals("家庭医生", coll.getTitle());
        assertEquals(0, coll.getActType());
    }

    @Test
    public void highMedicalRowOpensItsLocalPage() throws Exception {
        tapRow(R.id.health_high_medical_rl);
        Intent it = next();
        assertEquals(PKG + "base.LocalWebViewActivity", it.getComponent().getClassName());
        assertFalse(it.getBooleanExtra("__login__", true));
        Collection coll = (Collection) it.getSerializableExtra("__collection__");
        assertEquals("高端医疗服务", coll.getTitle());
        assertEquals("manage_vip", coll.getIcon());
        assertTrue(asset(coll.getUrl()).contains("<title>高端医疗服务</title>"));
    }

    @Test
    public void communityRowOpensTheCommunityList() throws Exception {
        tapRow(R.id.health_community_rl);
        assertEquals("WebList.HealtheStateAvtivity", started());
    }

    @Test
    public void recordManagerChecksLoginProfileAndGesture() throws Exception {
        tapRow(R.id.health_record_rl);
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", started());

        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        db.saveKey("loign", true);
        db.saveKey("userName", "13800000001");
        String[] profile = {"fillName", "gender", "birthDate", "idType", "idNumber"};
        String[] values = {"张三", "男", "1980-05-01", "身份证", "110101198005010011"};
        for (int i = 0; i < 4; i++) {
            db.saveKey(profile[i], values[i]);
        }
        tapRow(R.id.health_record_rl);
        assertEquals("请先完善个人信息,然后在继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals("person.ShowPersonalDataActivity", started());

        db.saveKey("idNumber", values[4]);
        tapRow(R.id.health_record_rl);
        assertEquals("health.document.HealthDocActivity", started());

        db.saveKey("signpwd", "1235");
        tapRow(R.id.health_record_rl);
        Intent it = next();
        assertEquals(PKG + "setting.signpwd.SignPwdActivity", it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("type", 0));
    }
}
