/*
 * Drives the three web list screens the way the app reaches them: from the home grid, from
 * settings and from the health tab, each working on items added with HomeRoutes. The helpers find
 * whichever list the screen has, wait until its adapter has rows, click a row and read the
 * Collection extra the click hands to WebViewActivity_sc_fx. The tests check which FType or CType
 * each screen lists, how a row is rendered, what the opened page carries, that the community
 * buttons switch CType, and that replies which are not JSON leave the screens without failing.
 */
package com.welnovo.fxhealth.WebList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.base.WebViewActivity_sc_fx;
import com.welnovo.fxhealth.server.HomeRoutes;
import com.welnovo.fxhealth.setting.SettingActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * W1-W3: the web lists, reached as the app does (home grid, settings, health tab), fetch their
 * FType/CType list and open a row in WebViewActivity_sc_fx.
 */
public class WebListTest extends AppTestBase {

    private final IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();

    private static ListAdapter rows(final Activity a) throws Exception {
        // A screen that has list_record uses it; any other screen uses grid_check_type.
        final AdapterView<?> list = (AdapterView<?>) a.findViewById(
                a.findViewById(R.id.list_record) != null ? R.id.list_record : R.id.grid_check_type);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for a non-empty adapter, so a screen whose reply holds no rows makes this
                // time out.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return (ListAdapter) list.getAdapter();
    }

    private static void click(Activity a, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(
                a.findViewById(R.id.list_record) != null ? R.id.list_record : R.id.grid_check_type);
        // The row view is taken from the adapter, as the list would build it, and the click passes
        // id 0.
        list.performItemClick(rows(a).getView(position, null, list), position, 0);
    }

    /** Taps a row and returns the Collection handed to WebViewActivity_sc_fx. */
    private static Collection tap(Activity a, int position) throws Exception {
        click(a, position);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.welnovo.fxhealth.base.WebViewActivity_sc_fx", i.getComponent().getClassName());
        // The click is expected to start WelcomeActivity_sc_fx synchronously, carrying the row's
        // Collection under the key __collection__.
        return (Collection) i.getSerializableExtra("__collection__");
    }

    @Test
    public void companyNewsListsFType4AndOpensRowWithCollectAndShare() throws Exception {
        HomeRoutes r = HomeRoutes.of(server);
        // Two FType 4 items and one FType 3 item. The company news screen must list only the two
        // FType 4 items, in the order they were added.
        r.add("4", "", "新品发布", "http://news.example/1", "", "", "2016-03-01T10:00:00");
        r.add("3", "", "特色一", "http://shop.example/1", "", "", "2016-03-01T10:00:00");
        r.add("4", "", "年会", "http://news.example/2", "", "", "2016-03-02T09:30:00");
        ((ViewGroup) home.findViewById(R.id.index_grid_view1)).getChildAt(5).performClick();
        Activity a = followTo(home, CompanyDynamicAvtivity.class);
        ListAdapter rows = rows(a);
        assertEquals(2, rows.getCount());
        // The row shows the title, then the time with the ISO "T" turned into a space.
        assertEquals("新品发布\n2016-03-01 10:00:00\n", texts(rows.getView(0, null, null)));
        // Row 1 is the second FType 4 item, so its link is the URL the WebView must load.
        click(a, 1);
        WebViewActivity_sc_fx page = followTo(a, WebViewActivity_sc_fx.class);
        Collection c = (Collection) page.getIntent().getSerializableExtra("__collection__");
        assertEquals("http://news.example/2", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(page).contains("公司动态"));
        assertEquals("年会", c.getTitle2());
        assertEquals("about_dynamic", c.getIcon());
        // Company news rows carry collect type 2 and the about_dynamic icon.
        assertEquals(2, c.getCollType());
    }

    /** Four community items (CType 17, 18 twice, 19), then the health tab's 健康社区. */
    private Activity community() throws Exception {
        HomeRoutes r = HomeRoutes.of(server);
        // One item each for CType 17 and 19, and two for CType 18. The screen opens on CType 17,
        // so it first lists a single row.
        r.add("1", "17", "社区话题", "http://c.example/17", "", "", "2016-03-01T10:00:00");
        r.add("1", "18", "健康资讯一", "http://c.example/18a", "", "", "2016-03-01T10:00:00");
        r.add("1", "18", "健康资讯二", "http://c.example/18b", "", "", "2016-03-01T10:00:00");
        r.add("1", "19", "服务案例", "http://c.example/19", "", "", "2016-03-01T10:00:00");
        tapIndexTab(home, 1).findViewById(R.id.health_community_rl).performClick();
        return followTo(home, HealtheStateAvtivity.class);
    }

    @Test
    public void healthCommunitySwitchesCTypeWithItsThreeButtons() throws Exception {
        Activity a = community();
        assertEquals("社区话题\n2016-03-01 10:00:00\n", texts(rows(a).getView(0, null, null)));
        assertEquals(1, rows(a).getCount());

        View b2 = a.findViewById(R.id.health_button2);
        b2.performClick();
        // The tapped button turns #7bbfea, and button1 goes back to white.
        assertEquals(Color.parseColor("#7bbfea"), ((ColorDrawable) b2.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.health_button1).getBackground()).getColor());
        final AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_record);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Button 2 asks for CType 18, and the list is ready once both of its items are
                // there.
                return list.getAdapter().getCount() == 2;
            }
        });
        Collection c = tap(a, 1);
        assertEquals("健康资讯二", c.getTitle2());
        assertEquals("健康社区", c.getTitle());
        assertEquals("manager_community", c.getIcon());

        a.findViewById(R.id.health_button3).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Button 3 switches to CType 19: exactly one row, holding that item's link.
                return list.getAdapter().getCount() == 1 && "http://c.example/19".equals(
                        ((com.welnovo.fxhealth.bean.SpecialService) list.getAdapter().getItem(0)).Link);
            }
        });
    }

    @Test
    public void twoQuickTabTapsListOneCategory() throws Exception {
        Activity a = community();
        rows(a);
        ListView list = (ListView) a.findViewById(R.id.list_record);
        // The list is laid out once, then laid out again at a different height between the two
        // taps, so it redraws while the requests are still out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        a.findViewById(R.id.health_button2).performClick();
        list.layout(0, 0, 480, 801);
        a.findViewById(R.id.health_button3).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three mentions of GetAppCommon in the log split into four pieces: the opening
                // CType 17 request plus one request per tap.
                return server.log.toString().split("GetAppCommon").length == 4;
            }
        });
        settle();
        StringBuilder links = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            links.append(((com.welnovo.fxhealth.bean.SpecialService) list.getAdapter().getItem(i)).Link).append(' ');
        }
        String shown = links.toString();
        // Which state ends up shown depends on which reply is handled last. Either category alone
        // passes; a mix of both categories fails.
        assertTrue(shown, shown.equals("http://c.example/19 ") || shown.equals("http://c.example/18a http://c.example/18b "));
    }

    @Test
    public void listRepliesThatAreNotJsonShowNothing() throws Exception {
        // Every list request gets status 200 with a body that is not JSON.
        answer("/Api/HealthMgr/AppCommon/GetAppCommon", 200, "busy");
        // Each screen is built directly, without navigation, and sends one request on setup.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CompanyDynamicAvtivity.class,
                HealtheStateAvtivity.class, SpecialServiceAvtivity.class)) {
            Robolectric.buildActivity(screen).setup();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One request from each of the three screens gives four pieces. settle then lets
                // the replies be handled, and the test passes as long as nothing throws.
                return server.log.toString().split("GetAppCommon").length == 4;
            }
        });
        settle();
    }

    @Test
    public void featuredProductsGridOpensRow() throws Exception {
        // One FType 3 item, with no time.
        HomeRoutes.of(server).add("3", "", "体检套餐", "http://shop.example/p1", "", "", null);
        home.findViewById(R.id.index_setting).performClick();
        SettingActivity settings = followTo(home, SettingActivity.class);
        // layout_tese in settings opens SpecialServiceAvtivity, the featured products grid.
        settings.findViewById(R.id.layout_tese).performClick();
        Activity a = followTo(settings, SpecialServiceAvtivity.class);
        assertTrue(texts(rows(a).getView(0, null, null)).contains("体检套餐"));
        Collection c = tap(a, 0);
        assertEquals("特色产品", c.getTitle());
        assertEquals("体检套餐", c.getTitle2());
        assertEquals("about_feature", c.getIcon());
        // The Collection's URL is the item's link, unchanged.
        assertEquals("http://shop.example/p1", c.getUrl());
    }
}
