/*
 * Covers the collections list and the exclusive service screen, both reached from the person tab.
 * The collections test writes rows straight into the local store through CollectionOp, including
 * rows the list must skip. It then checks that only the logged-in member's matching page is
 * listed, reopened in the web view and deleted. The service test registers a guard card on
 * CardRoutes between two visits, so the first visit shows the empty state and the second shows the
 * card row.
 */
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
import com.welnovo.fxhealth.server.CardRoutes;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9 my collections (MyCollectActivity) and J8 my exclusive service (MyEnjoyService). */
public class CollectAndServiceTest extends PersonTestBase {

    /**
     * A fixed measure and layout make ListView create its child rows; without them getChildAt
     * returns null.
     */
    private ListView open(MyCollectActivity a) {
        ListView list = (ListView) a.findViewById(R.id.list_collect);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsTheMembersSavedPages_reopensOne_deletesOne() throws Exception {
        CollectionOp op = new CollectionOp(RuntimeEnvironment.getApplication());
        // Only this row is listed. The second row differs by its type value and the third by its
        // member, and the list reads type 2 for the member, as the count check after deletion
        // shows.
        op.addCollection(new Collection("13800000005", 2, "http://portal.example/about", "person_card", "公司动态", "关于我们", 0));
        op.addCollection(new Collection("13800000005", 0, "http://portal.example/tool", "person_card", "工具", "子功能", 0));
        op.addCollection(new Collection("13900000000", 2, "http://portal.example/x", "person_card", "别人的", "-", 0));
        login("13800000005");
        MyCollectActivity a = fromTab(R.id.collect_relativelayout, MyCollectActivity.class);
        ListView list = open(a);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.msg_tips).getVisibility());
        assertEquals("公司动态\n关于我们\n", texts(list.getChildAt(0).findViewById(R.id.ll)));

        // Tapping the row starts the collection web view with the login flag set and the whole
        // Collection passed as a serializable extra.
        list.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity_sc_fx.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("__login__", false));
        assertEquals("http://portal.example/about", ((Collection) web.getSerializableExtra("__collection__")).getUrl());

        // Deleting removes the row from the store and restarts the screen with userName. Building
        // from that intent shows the empty tips and hides the list.
        list.getChildAt(0).findViewById(R.id.btn_delete3).performClick();
        assertEquals("删除收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, op.getCollections("13800000005", 2).size());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals("13800000005", again.getStringExtra("userName"));
        MyCollectActivity b = Robolectric.buildActivity(MyCollectActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.msg_tips).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.list_collect).getVisibility());
    }

    /** The person tab's 我的尊享服务 row asks CheckProCard, then opens the service screen. */
    private MyEnjoyService service() throws Exception {
        // A loading dialog stays open while CheckProCard runs. The service screen is followed only
        // after that dialog has closed.
        startAtTab(4).findViewById(R.id.service_relativelayout).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return followTo(MyEnjoyService.class);
    }

    @Test
    public void serviceIsNoneWithoutACard_andItsRowOpensTheCardWithOne() throws Exception {
        login("13800000005");
        MyEnjoyService none = service();
        assertEquals("我的尊享服务\n暂无服务\n", texts(none));

        // A card stored under the member's phone lets CheckProCard find one, so the second visit
        // lists it.
        CardRoutes.GuardCard c = new CardRoutes.GuardCard();
        c.cardNo = "SH100001";
        c.fullName = "张三";
        c.mobilePhone = "13800000005";
        c.userId = "7";
        CardRoutes.guardCards.put(c.mobilePhone, c);
        MyEnjoyService svc = service();
        ListView list = (ListView) svc.findViewById(R.id.insurant_listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, svc.findViewById(R.id.tips).getVisibility());
        // The row opens ShowCardActivity with the card's name, its user id, and the phone as
        // userAccount.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent card = shadowOf(svc).getNextStartedActivity();
        assertEquals(ShowCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("张三|7|13800000005", card.getStringExtra("fullName") + "|" + card.getStringExtra("userId") + "|"
                + card.getStringExtra("userAccount"));
    }
}
