/*
 * Robolectric tests that open the app's web screens the way a user reaches them: a home grid cell,
 * the tools tab, a news list row, or a saved favourite passed in an intent. Each test checks the
 * URL the WebView last loaded, the title text, and the rows CollectionOp reads back after the
 * collect button is tapped. Every test starts from the IndexActivity built in the field
 * initializer and reaches the next screen through followTo. Each test logs in with its own phone
 * number, so favourites saved by one test never show up in another test's queries.
 */
package com.welnovo.fxhealth.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.CompanyDynamicAvtivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;
import com.welnovo.fxhealth.server.HomeRoutes;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J9/J10: the web screens, opened from the app's entries, show their page and title and save favourites to my_coll. */
public class WebScreensTest extends AppTestBase {

    /**
     * JUnit builds a new test object for each test method, so every test gets a freshly set-up
     * home screen to start its taps from.
     */
    private final IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();

    /**
     * Reads the URL the WebView shadow recorded as last loaded, so the address is checked without
     * rendering the page.
     */
    static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    /**
     * The collect label's text is how the tests tell the unsaved state (收藏) from the saved one
     * (已收藏).
     */
    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.collect_textview)).getText().toString();
    }

    /**
     * Taps the first cell of the home grid and returns the WebViewActivity it started. The first
     * test calls it once before login and once after, so each call yields a new screen.
     */
    private WebViewActivity mall() throws Exception {
        ((ViewGroup) home.findViewById(R.id.index_grid_view1)).getChildAt(0).performClick();
        return followTo(home, WebViewActivity.class);
    }

    @Test
    public void homeMallPageShowsTitle_collectNeedsLoginAndSavesOnce() throws Exception {
        WebViewActivity out = mall();
        assertEquals("http://mall.example/online/mall/index.jsp", loaded(out, R.id.webView));
        assertTrue(texts(out).contains("在线商城"));
        // While logged out, tapping collect shows the login toast instead of saving anything.
        out.findViewById(R.id.collect_layout).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());

        login("13800001111");   // each test its own user: DBHelper is a process-wide singleton
        // The screen is opened again after login. Its label starts as 收藏 because this user has
        // nothing saved yet.
        WebViewActivity in = mall();
        assertEquals("收藏", label(in));
        in.findViewById(R.id.collect_layout).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", label(in));
        assertTrue(in.findViewById(R.id.collect_image).isSelected());
        // A second tap on a page already saved only repeats the 已收藏 toast and writes no new row,
        // so the query below still finds exactly one.
        in.findViewById(R.id.collect_layout).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // the grid cell leaves title2 null: the NOT NULL column gets ""
        List<Collection> saved = new CollectionOp(in).getCollections("13800001111", 2);
        // The mall favourite is read back from list 2: title from the page, title2 stored as "",
        // actType 0.
        assertEquals(1, saved.size());
        assertEquals("在线商城", saved.get(0).getTitle());
        assertEquals("", saved.get(0).getTitle2());
        assertEquals(0, saved.get(0).getActType());

        // The back view finishes the screen rather than starting another one.
        in.findViewById(R.id.backview).performClick();
        assertTrue(in.isFinishing());
    }

    @Test
    public void toolsTabPageLoadsTheAssetAndSaves() throws Exception {
        login("13800002222");
        GridView grid = (GridView) tapIndexTab(home, 2).findViewById(R.id.index_grid_view);
        // Passing the adapter's own view for position 1 makes the grid's item listener run as it
        // would for a real tap on the second cell.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        LocalWebViewActivity a = followTo(home, LocalWebViewActivity.class);
        assertEquals("file:///android_asset/www/bmi.html", loaded(a, R.id.local_web_view));
        assertTrue(texts(a).contains("BMI指数"));
        a.findViewById(R.id.collect_layout).performClick();
        // Tool pages are read from list 0. The URL is only the asset file name and actType is 1,
        // unlike the remote mall page.
        List<Collection> tools = new CollectionOp(a).getCollections("13800002222", 0);
        assertEquals(1, tools.size());
        assertEquals("bmi.html", tools.get(0).getUrl());
        assertEquals(1, tools.get(0).getActType());
    }

    @Test
    public void newsRowPageCollectsAndShares_savedLocalItemReopensAsCollected() throws Exception {
        login("13800003333");
        // One news item is registered before the list screen opens, so the list loads exactly one
        // row.
        HomeRoutes.of(server).add("4", "", "新品发布", "http://news.example/1", "", "", "2016-03-01T10:00:00");
        ((ViewGroup) home.findViewById(R.id.index_grid_view1)).getChildAt(5).performClick();
        CompanyDynamicAvtivity news = followTo(home, CompanyDynamicAvtivity.class);
        final AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.list_record);
        // The news list fills only after the server replies, so the test waits until the adapter
        // reports that single row before tapping it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        WebViewActivity_sc_fx a = followTo(news, WebViewActivity_sc_fx.class);
        assertEquals("http://news.example/1", loaded(a, R.id.webView));
        assertTrue(texts(a).contains("公司动态"));
        a.findViewById(R.id.collect_layout).performClick();
        assertEquals("已收藏", label(a));
        // The news title becomes title2 of the saved row, where the mall page leaves title2 empty.
        assertEquals("新品发布", new CollectionOp(a).getCollections("13800003333", 2).get(0).getTitle2());
        a.findViewById(R.id.web_share).performClick();
        // Share starts a chooser that wraps the send intent. The shared text is the news title, a
        // space, then its URL.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新品发布 http://news.example/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // a favourite from the tools list (actType 1) reopened from MyCollectionAdapter
        CollectionOp op = new CollectionOp(a);
        // Saved with actType 1 and only a file name, the same shape the tools tab writes. This
        // checks that WebViewActivity_sc_fx builds the asset URL from it and shows it as already
        // collected.
        op.addCollection(new Collection("13800003333", 0, "age.html", "share_3", "心理年龄", "", 1));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_sc_fx.class)
                .putExtra("__login__", true).putExtra("__collection__", op.getCollections("13800003333", 0).get(0));
        WebViewActivity_sc_fx b = Robolectric.buildActivity(WebViewActivity_sc_fx.class, i).setup().get();
        assertEquals("file:///android_asset/www/age.html", loaded(b, R.id.webView));
        assertEquals("已收藏", label(b));
    }
}
