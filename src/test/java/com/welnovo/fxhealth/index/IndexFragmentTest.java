/*
 * Robolectric tests start IndexActivity, whose first tab is the home fragment, and let the fake
 * server answer that tab's requests. The server's answers come through HomeRoutes fields or
 * answer() overrides, and each test waits on the main looper until the views reflect them. The
 * tests then click the second tile, the carousel, the health-record tile or the grid cells, and
 * check the toast, the next started intent or the activity that followTo reaches. XmlDB keys such
 * as checktime, signpwd and userID persist across home() calls within a test. That is how a cached
 * campaign flag, a gesture password or a mall user id changes what a later click does.
 */
package com.welnovo.fxhealth.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.CompanyDynamicAvtivity;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.setting.SettingActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.server.HomeRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H1-H13: the home tab (IndexFragment, IndexActivity's first tab) as the app starts it. */
public class IndexFragmentTest extends AppTestBase {

    /**
     * The phone every login here uses; it also comes back appended as phone= to the URL of an ad
     * that needs login.
     */
    static final String PHONE = "13800001111";

    /**
     * Returns the same XmlDB singleton the app reads, so tests can preset keys before starting the
     * home activity and check them after it runs.
     */
    public static XmlDB db() {
        return XmlDB.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in with PHONE, then passes withProfile on to profile(), which switches the taps between
     * the personal-info prompt and the real target.
     */
    private void login(boolean withProfile) {
        login(PHONE);
        profile(withProfile);
    }

    private Activity home() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.index_grid_view_item_text_view1)).getText().toString();
    }

    /**
     * Gives the class name of the next started activity, or null when the click started nothing;
     * the intent is consumed either way.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static Intent nextIntent(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void secondTileLabelFollowsServerCampaignFlag_cachedWhenServerFails() throws Exception {
        // The saved flag is 1 and the server returns 2, so the tile must switch to 送守护卡 and the
        // saved value must become 2.
        db().saveKey("checktime", 1);
        HomeRoutes.of(server).checkTime = 2;
        final Activity a = home();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "送守护卡".equals(label(a));
            }
        });
        assertEquals(2, db().getKeyIntValue("checktime", 0));

        // The server's 1 turns the label back to 客服节活动 and overwrites the saved flag with 1.
        HomeRoutes.of(server).checkTime = 1;
        final Activity b = home();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "客服节活动".equals(label(b));
            }
        });
        assertEquals(1, db().getKeyIntValue("checktime", 0));

        // a flag that is not a number keeps the saved one
        answer("/api/healthmgr/card/ChectTime", 200, "{\"result\":\"x\"}");
        final Activity x = home();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three ChectTime requests, one per home() so far, split the log into 4 pieces,
                // which shows the third activity's request has been made.
                return server.log.toString().split("ChectTime").length == 4;
            }
        });
        // Lets the bad answer be handled before the label is checked, so the assertion can show
        // that the saved 1 still labels the tile.
        settle();
        assertEquals("客服节活动", label(x));

        // no server: the saved flag labels the tile
        System.setProperty("fxhealth.server", "http://127.0.0.1:1");
        final Activity c = home();
        // Gives the request to the closed port time to fail before the main looper runs, so the
        // failure path has set the label.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("客服节活动", label(c));
    }

    @Test
    public void carouselShowsAdsAndOpensThem_loginOnlyForCCType1() throws Exception {
        HomeRoutes r = HomeRoutes.of(server);
        // Two entries have FType 2 and one has FType 4; only the FType 2 entries become carousel
        // pages.
        r.add("2", "", "广告一", "http://ad.example/a", server.url() + "/pic/a.png", "", "2016-01-01T00:00:00");
        r.add("4", "", "不是广告", "http://news.example/n", "", "", "2016-01-01T00:00:00");
        // Only this ad has "1" in the sixth argument, and it is the one that later needs a login.
        r.add("2", "", "广告二", "http://ad.example/b", server.url() + "/pic/b.png", "1", "2016-01-02T00:00:00");
        final Activity a = home();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        // Two ads plus one wrap-around copy at each end give 4 pages and 2 indicator dots; page 1
        // is the first real ad.
        assertEquals(4, pager.getAdapter().getCount()); // [last, a, b, first]
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_viewpager_indicator)).getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(server.log.toString().contains("FType=2&CType=&CCType=&pageSize=10"));
        // loading the ads again shows each once
        for (android.support.v4.app.Fragment f : ((IndexActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                ((IndexFragment) f).initData();
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two ad requests split the log into 3 pieces, which means the reload's request
                // has been made.
                return server.log.toString().split("FType=2&").length == 3;
            }
        });
        settle();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_viewpager_indicator)).getChildCount());

        pager.getChildAt(0).performClick();
        WebViewActivity web = followTo(a, WebViewActivity.class);
        assertEquals("http://ad.example/a", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(web).contains("示例健康"));
        Collection c = (Collection) web.getIntent().getSerializableExtra("__collection__");
        assertEquals("about_dynamic", c.getIcon());

        // auto-scroll every 2000 ms
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(2, pager.getCurrentItem());
        // The second ad needs a login, so a logged-out click only shows the toast and starts
        // nothing.
        pager.getChildAt(0).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        login(false);
        pager.getChildAt(0).performClick();
        c = (Collection) nextIntent(a).getSerializableExtra("__collection__");
        // Once logged in, the ad's URL carries the phone as a query parameter.
        assertEquals("http://ad.example/b?phone=" + PHONE, c.getUrl());
    }

    @Test
    public void settingsAndHealthRecordTile_loginProfileAndGestureChecks() throws Exception {
        Activity a = home();
        // Settings opens without any login.
        a.findViewById(R.id.index_setting).performClick();
        followTo(a, SettingActivity.class);

        // The record tile checks login first, then whether the profile is complete, then whether a
        // gesture password is saved, and only then opens HealthDocActivity.
        a.findViewById(R.id.index_grid_view_item_rl).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.welnovo.fxhealth.LoginActivity", next(a));

        login(false);
        a.findViewById(R.id.index_grid_view_item_rl).performClick();
        assertEquals("请先完善个人信息,然后在继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals("com.welnovo.fxhealth.person.ShowPersonalDataActivity", next(a));

        login(true);
        a.findViewById(R.id.index_grid_view_item_rl).performClick();
        HealthDocActivity doc = followTo(a, HealthDocActivity.class);
        assertTrue(texts(doc).contains("健康档案管理"));

        // A saved gesture password makes the same tile start SignPwdActivity with type 1 instead
        // of opening the document.
        db().saveKey("signpwd", "0124");
        a.findViewById(R.id.index_grid_view_item_rl).performClick();
        Intent sign = nextIntent(a);
        assertEquals("com.welnovo.fxhealth.setting.signpwd.SignPwdActivity", sign.getComponent().getClassName());
        assertEquals(1, sign.getIntExtra("type", 0));
    }

    @Test
    public void secondTileOpensFestivalWhenCampaignIsOn() throws Exception {
        // Flag 1 makes the second tile open the festival page, but only after the profile is
        // complete.
        HomeRoutes.of(server).checkTime = 1;
        login(false);
        final Activity a = home();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "客服节活动".equals(label(a));
            }
        });
        a.findViewById(R.id.index_grid_view_item_rl1).performClick();
        assertEquals("com.welnovo.fxhealth.person.ShowPersonalDataActivity", next(a));
        login(true);
        a.findViewById(R.id.index_grid_view_item_rl1).performClick();
        assertEquals("com.welnovo.fxhealth.index.card.ServiceJieActivity", next(a));
    }

    @Test
    public void guardCardTileWithAnUnknownCardStatusClosesTheLoading() throws Exception {
        HomeRoutes.of(server).checkTime = 2;
        login(true);
        // A CheckProCard status of "2" falls outside the handled statuses, so the click should end
        // in the 数据异常! toast with the loading dialog closed.
        answer("/api/healthmgr/HmBuesiness/CheckProCard", 200, "{\"responseCheckProCard\":{\"status\":\"2\"}}");
        final Activity a = home();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the saved flag reads 2, so the tile is in guard-card mode before it
                // is clicked.
                return db().getKeyIntValue("checktime", 0) == 2;
            }
        });
        a.findViewById(R.id.index_grid_view_item_rl1).performClick();
        waitForToast("数据异常!");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(a));
    }

    @Test
    public void gridCellsOpenTheirPages() throws Exception {
        Activity a = home();
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.index_grid_view1);
        assertEquals(6, grid.getChildCount());
        // The six cells must appear in this order, because each click below is made by index.
        assertTrue(texts(grid).startsWith("在线商城\n售后服务\n星盟计划\n计步器\n复保宝\n公司动态"));

        grid.getChildAt(0).performClick();
        // Without a saved userID, the mall cell starts its plain index URL.
        Collection c = (Collection) nextIntent(a).getSerializableExtra("__collection__");
        assertEquals("http://mall.example/online/mall/index.jsp", c.getUrl());
        db().saveKey("userID", "u-9");
        grid.getChildAt(0).performClick();
        WebViewActivity mall = followTo(a, WebViewActivity.class);
        // With a userID saved, the mall cell loads the login URL with that id attached, over
        // https.
        assertEquals("https://mall.example/online/persoalPassword/healthLogin.do?userID=u-9",
                shadowOf((WebView) mall.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(mall).contains("在线商城"));

        grid.getChildAt(1).performClick();
        // This cell's toast uses a full-width comma, unlike the carousel and the record tile, so
        // the expected strings cannot be shared.
        assertEquals("用户尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.welnovo.fxhealth.LoginActivity", next(a));
        login(false);
        grid.getChildAt(1).performClick();
        assertEquals("com.welnovo.fxhealth.manager.ManagerServiceActivity", next(a));

        grid.getChildAt(2).performClick();
        Intent partner = nextIntent(a);
        // The partner page is not gated here; instead its intent carries the __login__ flag along
        // with the partner URL.
        assertTrue(partner.getBooleanExtra("__login__", false));
        assertEquals("http://mall.example/online/business/partnerManage/findCooperativePartner.do",
                ((Collection) partner.getSerializableExtra("__collection__")).getUrl());
        grid.getChildAt(3).performClick();
        assertEquals("com.welnovo.fxhealth.share.step.StepActivity", next(a));
        grid.getChildAt(4).performClick();
        // The 复保宝 cell is checked only by the title of the collection it passes.
        assertEquals("复保宝", ((Collection) nextIntent(a).getSerializableExtra("__collection__")).getTitle());
        grid.getChildAt(5).performClick();
        followTo(a, CompanyDynamicAvtivity.class);
    }
}
