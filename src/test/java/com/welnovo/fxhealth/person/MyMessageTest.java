/*
 * Tests the member's message list and its detail screen against the messages PersonRoutes keeps
 * per user id. Messages added for user id 7 must appear for the logged-in member, and those for id
 * 8 must not. open builds the screen from the person tab or directly, waits for the loading dialog
 * to close, lays out the list and checks the row count. It leaves screen and list in fields for
 * the test body to use.
 */
package com.welnovo.fxhealth.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.server.PersonRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J10: the member's messages (MyMessageActivity), one opened (MyMessageDetail), one deleted. */
public class MyMessageTest extends PersonTestBase {

    private MyMessageActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        login("13800000002");
    }

    /** Opens the messages, from the person tab's row or (rules) directly. */
    private void open(final int rows, boolean fromTab) throws Exception {
        // The tab path also proves the row is gated by login; building directly skips the tab for
        // the rule-only cases.
        screen = fromTab ? fromTab(R.id.message_relativelayout, MyMessageActivity.class)
                : Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.message_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void listsTheMembersMessages_opensOne() throws Exception {
        // The ISO time is shown in the row and the detail without its year and seconds.
        PersonRoutes.addMessage("7", "体检提醒", "请于周五前完成体检", "2015-06-01T08:30:00");
        PersonRoutes.addMessage("8", "别人的消息", "-", "2015-06-02T09:00:00");
        open(1, true);
        assertEquals(View.GONE, screen.findViewById(R.id.msg_tips).getVisibility());
        // A row reads title, time and body; the detail below indents the body with three tabs.
        assertEquals("体检提醒\n06-01 08:30\n请于周五前完成体检\n", texts(list.getChildAt(0)));

        list.performItemClick(list.getChildAt(0), 0, 0);
        MyMessageDetail d = followTo(MyMessageDetail.class);
        assertEquals("体检提醒\n06-01 08:30\n\t\t\t请于周五前完成体检\n", texts(d));
    }

    @Test
    public void noMessagesShowsTips() throws Exception {
        open(0, false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_tips).getVisibility());
    }

    @Test
    public void deleteRemovesItOnTheServerAndInTheList() throws Exception {
        PersonRoutes.addMessage("7", "消息一", "内容一", "2015-06-01T08:30:00");
        open(1, true);
        // Deleting updates the list and the tips at once, before any reply. The wait then confirms
        // that the server's list for id 7 has emptied.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_tips).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PersonRoutes.messages.get("7").isEmpty();
            }
        });
    }

    @Test
    public void aFailedDeleteIsNotReportedAsAFailedListLoad() throws Exception {
        PersonRoutes.addMessage("7", "消息一", "内容一", "2015-06-01T08:30:00");
        open(1, false);
        // The failing delete must not raise the list's load-failure toast.
        failing("/api/healthmgr/message/deletemessage");
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("deletemessage");
            }
        });
        // settle runs before the check so that a late toast from the failed delete would still be
        // caught.
        settle();
        assertNotEquals("获取数据失败", ShadowToast.getTextOfLatestToast());

        // a failed list load still says so
        failing("/api/healthmgr/message/getmessagelist");
        // A failing list load must show its failure toast and end with no rows.
        open(0, false);
        waitForToast("获取数据失败");
        // a reply that is not JSON lists nothing
        answer("/api/healthmgr/message/getmessagelist", 200, "busy");
        // A non-JSON reply must still leave an empty list with its loading closed, as open(0)
        // checks.
        open(0, false);
    }
}
