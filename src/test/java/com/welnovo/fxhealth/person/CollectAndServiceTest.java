package com.welnovo.fxhealth.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.WebViewActivity_sc_fx;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;
import com.welnovo.fxhealth.index.card.ShowCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J9 my collections (MyCollectActivity) and J8 my exclusive service (MyEnjoyService). */
public class CollectAndServiceTest extends PersonTestBase {

    private ListView open(MyCollectActivity a) {
        ListView list = (ListView) a.findViewById(R.id.list_collect);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsTheMembersSavedPages_reopensOne_deletesOne() {
        CollectionOp op = new CollectionOp(RuntimeEnvironment.getApplication());
        op.addCollection(new Collection("13800000005", 2, "http://portal.example/about", "person_card", "公司动态", "关于我们", 0));
        op.addCollection(new Collection("13800000005", 0, "http://portal.example/tool", "person_card", "工具", "子功能", 0));
        op.addCollection(new Collection("13900000000", 2, "http://portal.example/x", "person_card", "别人的", "-", 0));
        Intent start = new Intent().putExtra("userName", "13800000005");
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class, start).setup().get();
        ListView list = open(a);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.msg_tips).getVisibility());
        assertEquals("公司动态\n关于我们\n", texts(list.getChildAt(0).findViewById(R.id.ll)));

        list.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity_sc_fx.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("__login__", false));
        assertEquals("http://portal.example/about", ((Collection) web.getSerializableExtra("__collection__")).getUrl());

        login("13800000005");
        list.getChildAt(0).findViewById(R.id.btn_delete3).performClick();
        assertEquals("删除收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, op.getCollections("13800000005", 2).size());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals("13800000005", again.getStringExtra("userName"));
        MyCollectActivity b = Robolectric.buildActivity(MyCollectActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.msg_tips).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.list_collect).getVisibility());
    }

    @Test
    public void serviceShowsNoneForType0_andItsRowOpensTheCardForType1() {
        MyEnjoyService none = Robolectric.buildActivity(MyEnjoyService.class, new Intent().putExtra("type", "0")).setup().get();
        assertEquals("我的尊享服务\n暂无服务\n", texts(none));

        Intent one = new Intent().putExtra("type", "1").putExtra("userAccount", "13800000005")
                .putExtra("userId", "U5").putExtra("fullName", "张三");
        MyEnjoyService svc = Robolectric.buildActivity(MyEnjoyService.class, one).setup().get();
        ListView list = (ListView) svc.findViewById(R.id.insurant_listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, svc.findViewById(R.id.tips).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent card = shadowOf(svc).getNextStartedActivity();
        assertEquals(ShowCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("张三|U5|13800000005", card.getStringExtra("fullName") + "|" + card.getStringExtra("userId") + "|"
                + card.getStringExtra("userAccount"));
    }
}
