/*
 * Exercises the insured-person screens against PersonRoutes, whose insured map holds each member's
 * list keyed by phone: listing, adding with input checks, editing and deleting. setUp logs in the
 * same member for every test, so stored() reads that member's server-side list. Adds go through
 * submit, which fills in the phone, the name and the relation spinner on an AddInsurant and taps
 * add. The screens hand off by finishing themselves and starting the next one, which is why the
 * tests follow from list to form and back.
 */
package com.welnovo.fxhealth.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.server.PersonRoutes;
import com.welnovo.fxhealth.view.TipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** J4-J7: list, add, edit and delete insured persons (InsurantActivity, AddInsurant, UpdInsurant). */
public class InsurantTest extends PersonTestBase {

    @Before
    public void setUp() {
        login("13800000001");
    }

    /** From the person tab's 被保险人 row. */
    private InsurantActivity openList() throws Exception {
        // The list opens with a loading dialog, and its dismissal marks the end of the load.
        final InsurantActivity a = fromTab(R.id.person_relativelayout, InsurantActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return a;
    }

    /**
     * Builds AddInsurant on its own, for tests that only need entries on the server.
     */
    private AddInsurant submit(String phone, String name, int relation) {
        return submit(Robolectric.buildActivity(AddInsurant.class).setup().get(), phone, name, relation);
    }

    private AddInsurant submit(AddInsurant add, String phone, String name, int relation) {
        ((EditText) add.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.input_name)).setText(name);
        ((Spinner) add.findViewById(R.id.input_relation)).setSelection(relation);
        // Spinner selection is reported through a posted callback. Idling delivers it before the
        // click reads the relation.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add).performClick();
        return add;
    }

    /**
     * This is null until the member's first successful add, as the input-check test asserts.
     */
    private List<Map<String, String>> stored() {
        return PersonRoutes.insured.get("13800000001");
    }

    @Test
    public void emptyListShowsTips_addedPersonIsListed() throws Exception {
        InsurantActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tips).getVisibility());

        // The add icon finishes the list and starts AddInsurant; relation index 1 is then stored
        // as 配偶.
        list.findViewById(R.id.add_imgview).performClick();
        assertTrue(list.isFinishing());
        final AddInsurant add = submit(followTo(AddInsurant.class), "13912345678", "张三", 1);
        waitForToast("添加成功！");
        assertTrue(add.isFinishing());
        assertEquals("配偶", stored().get(0).get("Relation"));
        assertEquals("13912345678", stored().get(0).get("Telphone"));

        // the list opened again after the add shows the person
        final InsurantActivity again = followTo(InsurantActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ListView rows = (ListView) again.findViewById(R.id.insurant_listView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // A row reads the name, the relation and the delete label.
        assertEquals("张三\n配偶\n删除\n", texts(rows.getChildAt(0)));
        // the replies' phones stay out of the log
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            // Each log message is used as the failure text, so a leak names the offending line.
            assertFalse(l.msg, l.msg.contains("13912345678"));
        }
    }

    @Test
    public void bodilessFailuresCloseTheLoading() throws Exception {
        // The list route fails with no reply body. The list must still close its loading and show
        // the empty tips, and a failed add must do the same for its own dialog.
        failing("/Api/HealthMgr/FamilyInfo/GetProtectPeople");
        InsurantActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tips).getVisibility());
        failing("/Api/HealthMgr/FamilyInfo/AddProtectPeople");
        AddInsurant add = submit("13912345678", "李四", 0);
        waitForToast("添加失败！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a failed add the form stays open for another try.
        assertFalse(add.isFinishing());
    }

    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveBothRows() throws Exception {
        // Each add is waited for, so both entries are stored before the list loads.
        submit("13912345678", "甲", 0);
        waitForToast("添加成功！");
        submit("13912345679", "乙", 1);
        waitForToast("添加成功！");
        InsurantActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.insurant_listView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // The second delete is confirmed before the first one's reply arrives. Both must still be
        // applied on the screen and on the server.
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.del_imgview).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        final ListView shown = rows;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getAdapter().getCount() == 0;
            }
        });
        assertTrue(stored().isEmpty());
    }

    @Test
    public void addChecksItsInputsInOrder_andRefusesADuplicateName() throws Exception {
        // Each case is a phone, a name and the expected toast, in the order the form checks them:
        // empty phone, length, number validity, blank name, then a name containing a space.
        String[][] cases = {{"", "李四", "请输入手机号码！"}, {"1391234567", "李四", "请输入11位手机号码！"},
                {"12912345678", "李四", "请输入合法的手机号码！"}, {"13912345678", "  ", "请输入姓名！"},
                {"13912345678", "李 四", "请输入合法的姓名！"}};
        for (String[] c : cases) {
            AddInsurant add = submit(c[0], c[1], 0);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused input shows no loading dialog and keeps the form open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(add.isFinishing());
        }
        // Nothing reached the server, so the member has no list at all.
        assertEquals(null, stored());

        submit("13912345678", "李四", 0);
        waitForToast("添加成功！");
        // The same name with another phone is refused by the server and not stored.
        submit("13700000000", "李四", 2);
        waitForToast("添加失败！");
        assertEquals(1, stored().size());
    }

    @Test
    public void rowOpensEditWhichKeepsTheRelation_deleteAsksThenRemoves() throws Exception {
        // Relation index 3 is stored as 父母.
        submit("13912345678", "王五", 3);
        waitForToast("添加成功！");
        final InsurantActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.insurant_listView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // A row tap finishes the list and opens UpdInsurant for that person.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(list.isFinishing());
        // the phone and name are changed: the relation must stay 父母
        UpdInsurant upd = followTo(UpdInsurant.class);
        ((EditText) upd.findViewById(R.id.input_phone)).setText("13711112222");
        ((EditText) upd.findViewById(R.id.input_name)).setText("王六");
        // Only the phone and the name are edited; the relation spinner keeps what the form loaded.
        upd.findViewById(R.id.btn_add).performClick();
        waitForToast("修改成功！");
        assertTrue(upd.isFinishing());
        assertEquals("父母", stored().get(0).get("Relation"));
        assertEquals("13711112222", stored().get(0).get("Telphone"));

        // the list opened again after the edit shows the new name
        final InsurantActivity again = followTo(InsurantActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        rows = (ListView) again.findViewById(R.id.insurant_listView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("王六\n父母\n删除\n", texts(rows.getChildAt(0)));
        // Delete first asks through a TipsDialog. Only its OK button removes the person from the
        // server and the adapter, after which the empty list shows the tips again.
        rows.getChildAt(0).findViewById(R.id.del_imgview).performClick();
        TipsDialog tips = (TipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该被保险人吗？", ((TextView) tips.findViewById(R.id.text_title)).getText().toString());
        tips.findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功！");
        assertTrue(stored().isEmpty());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tips).getVisibility());
    }
}
