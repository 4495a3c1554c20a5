package com.welnovo.fxhealth.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J9/J10: the web screens open their page, show the title, and save favourites to my_coll. */
public class WebScreensTest extends AppTestBase {

    /** Starts a web screen as ViewHelper.showWebView / showWebView_sc_fx do. */
    static <T extends Activity> T open(Class<T> cls, boolean login, Collection coll) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("__login__", login);
        i.putExtra("__collection__", coll);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.collect_textview)).getText().toString();
    }

    // DBHelper is a process-wide singleton, so each test uses its own user
    @Test
    public void remotePageShowsTitle_collectNeedsLoginAndSavesOnce() {
        // a home grid cell: no title2 (NOT NULL column gets "")
        Collection coll = new Collection("13800001111", 2, "http://mall.example/online/mall/index.jsp", "index_shop_car", "在线商城", null, 0);
        WebViewActivity out = open(WebViewActivity.class, false, coll);
        assertEquals("http://mall.example/online/mall/index.jsp", loaded(out, R.id.webView));
        assertTrue(texts(out).contains("在线商城"));
        out.findViewById(R.id.collect_layout).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new CollectionOp(out).getCollections("13800001111", 2).size());

        WebViewActivity in = open(WebViewActivity.class, true, coll);
        assertEquals("收藏", label(in));
        in.findViewById(R.id.collect_layout).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", label(in));
        assertTrue(in.findViewById(R.id.collect_image).isSelected());
        in.findViewById(R.id.collect_layout).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        List<Collection> saved = new CollectionOp(in).getCollections("13800001111", 2);
        assertEquals(1, saved.size());
        assertEquals("在线商城", saved.get(0).getTitle());
        assertEquals("", saved.get(0).getTitle2());
        assertEquals(0, saved.get(0).getActType());

        in.findViewById(R.id.backview).performClick();
        assertTrue(in.isFinishing());
    }

    @Test
    public void localToolPageLoadsAssetAndSavesWithNullIconAsEmpty() {
        Collection coll = new Collection("13800002222", 0, "bmi.html", null, "BMI指数", null, 1);
        LocalWebViewActivity a = open(LocalWebViewActivity.class, true, coll);
        assertEquals("file:///android_asset/www/bmi.html", loaded(a, R.id.local_web_view));
        a.findViewById(R.id.collect_layout).performClick();
        List<Collection> tools = new CollectionOp(a).getCollections("13800002222", 0);
        assertEquals(1, tools.size());
        assertEquals("", tools.get(0).getIcon());
        assertEquals(1, tools.get(0).getActType());
    }

    @Test
    public void listPageCollectsAndShares_savedLocalItemReopensAsCollected() {
        Collection news = new Collection("13800003333", 2, "http://news.example/1", "about_dynamic", "公司动态", "新品发布", 0);
        WebViewActivity_sc_fx a = open(WebViewActivity_sc_fx.class, true, news);
        assertEquals("http://news.example/1", loaded(a, R.id.webView));
        assertTrue(texts(a).contains("公司动态"));
        a.findViewById(R.id.collect_layout).performClick();
        assertEquals("已收藏", label(a));
        a.findViewById(R.id.web_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新品发布 http://news.example/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // a favourite from the tools list (actType 1) reopened from MyCollectionAdapter
        CollectionOp op = new CollectionOp(a);
        op.addCollection(new Collection("13800003333", 0, "age.html", "share_3", "心理年龄", "", 1));
        WebViewActivity_sc_fx b = open(WebViewActivity_sc_fx.class, true, op.getCollections("13800003333", 0).get(0));
        assertEquals("file:///android_asset/www/age.html", loaded(b, R.id.webView));
        assertEquals("已收藏", label(b));
    }

    @Test
    public void plainPageTakesUrlAndTitleExtras() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity3.class);
        i.putExtra("url", "http://www.company.example");
        i.putExtra("title", "示例官网");
        WebViewActivity3 a = Robolectric.buildActivity(WebViewActivity3.class, i).setup().get();
        assertEquals("http://www.company.example", loaded(a, R.id.webView));
        assertTrue(texts(a).contains("示例官网"));
    }
}
