/*
 * Drives the manager tab of IndexActivity under Robolectric against the test server: the login
 * gate on its rows, the web page each row loads, the after-sales service grid, the booking form
 * with its SMS code and field checks, the booking profile form and the bookings list. Most tests
 * begin with loggedIn, which puts profile fields on the server member and sets the local profile
 * keys. They then reach a screen either by clicking through from the tab (managerTab,
 * bookingScreen) or by building the activity directly. The assertions check both what the screen
 * shows and what the server recorded in member.bookings, member.info and server.log.
 */
package com.welnovo.fxhealth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jasonchen.base.utils.RestClient;
import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager tab: policy pages, after-sales bookings, the booking profile and my bookings. */
public class ManagerTest extends AppTestBase {

    /**
     * The member's phone. It is used both to log in and as the number typed into the booking form,
     * so server.codes holds the code sent for this same number.
     */
    private static final String PHONE = "13800000001";

    /**
     * The app's key store. Screens keep the profile fields and the gesture password here, and the
     * tests read and write it.
     */
    private XmlDB db() {
        return XmlDB.getInstance(RuntimeEnvironment.getApplication());
    }

    /** AppTestBase.login with the member's profile on the server and, filled or blank, in the keys. */
    private FakeServer.Member loggedIn(boolean withProfile) {
        FakeServer.Member m = login(PHONE);
        // Userid1 is what the policy page URLs carry as userID. Address is a field the profile
        // form must keep when it saves the other fields.
        m.info.put("Userid1", "U7");
        m.info.put("Address", "上海路1号");
        // A blank profile makes the booking screen send the member to the profile form instead of
        // booking.
        profile(withProfile);
        return m;
    }

    /**
     * Robolectric hands each started intent out once, so successive calls walk through the starts
     * in order.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Condition for waitFor. The tests treat a set adapter as the sign that the bookings reply has
     * been applied; reading group counts before that would hit a null adapter.
     */
    private static Callable<Boolean> listed(final ExpandableListView lv) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return lv.getExpandableListAdapter() != null;
            }
        };
    }

    /** IndexActivity as the app starts it, on the manager tab. */
    private IndexActivity home;

    /**
     * A fresh IndexActivity is kept in home so later followTo calls can start from it. Index 3 is
     * the manager tab, and the returned view lets callers click its rows.
     */
    private View managerTab() {
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        return tapIndexTab(home, 3);
    }

    /** Manager tab -> after-sales service -> the tile with this title -> the booking screen. */
    private ManagerServiceSubActivity bookingScreen(String title) throws Exception {
        managerTab().findViewById(R.id.manager_warranty_service_rl).performClick();
        ManagerServiceActivity grid = followTo(home, ManagerServiceActivity.class);
        GridView g = (GridView) grid.findViewById(R.id.index_grid_view);
        // Grid position 6 is the tile whose title the grid test expects to be 复缴.
        g.performItemClick(null, 6, 6);
        ManagerServiceSubActivity a = followTo(grid, ManagerServiceSubActivity.class);
        // The title is checked before returning, so a reordered grid fails here rather than
        // somewhere in the booking steps.
        assertEquals(title, text(a, R.id.manager_title));
        return a;
    }

    @Test
    public void tabEntriesCheckLoginThenOpenPolicyOrdersAndBinding() throws Exception {
        View tab = managerTab();
        // Before login, a row click only toasts and routes to LoginActivity.
        tab.findViewById(R.id.manager_warranty_rl).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        followTo(home, LoginActivity.class);

        loggedIn(true);
        int[] rows = {R.id.manager_warranty_rl, R.id.manager_order_rl, R.id.manager_warranty_service_rl2};
        String[] pages = {"findPolicy.do?userID=U7", "findOrder.do?userID=U7", "bindPolicy.do?userID=U7"};
        String[] titles = {"我的保单", "我的订单", "保单关联"};
        // Each row opens WebViewActivity on an https URL that ends with its page and the userID
        // set by loggedIn, and the page shows that row's title.
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            WebViewActivity web = followTo(home, WebViewActivity.class);
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            // The loaded URL is passed as the failure message, so a mismatch shows what was
            // actually loaded.
            assertTrue(url, url.startsWith("https://") && url.endsWith(pages[i]));
            assertTrue(texts(web).contains(titles[i]));
        }
        // with a gesture password the lock comes first
        db().saveKey("signpwd", "0124");
        tab.findViewById(R.id.manager_warranty_rl).performClick();
        SignPwdActivity lock = followTo(home, SignPwdActivity.class);
        // The lock screen must carry the int extra type as 2. getIntExtra falls back to 0, so a
        // missing extra fails this check.
        assertEquals(2, lock.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void serviceGridFromTheTabOpensEachTileWithItsTitleAndTheBookingsLink() throws Exception {
        loggedIn(true);
        managerTab().findViewById(R.id.manager_warranty_service_rl).performClick();
        ManagerServiceActivity a = followTo(home, ManagerServiceActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.index_grid_view);
        // There are twelve tiles. The titles array fixes their order, and bookingScreen relies on
        // that order for index 6.
        assertEquals(12, grid.getAdapter().getCount());
        String[] titles = {"联系方式变更", "银行卡账号变更", "保费逾期未缴选择权变更", "自动续保选择权变更", "红利选择权变更",
            "缴费频率变更", "复缴", "保单还款", "红利领取", "万能险种追加投资", "万能险种部分领取", "投资账户变更"};
        for (int i = 0; i < 12; i++) {
            // A click only records an intent. next(a) takes it off the queue, so each pass checks
            // its own tile's start and title extra.
            grid.performItemClick(null, i, i);
            Intent sub = next(a);
            assertEquals(ManagerServiceSubActivity.class.getName(), sub.getComponent().getClassName());
            assertEquals(titles[i], sub.getStringExtra("title"));
        }
        // The grid's my-bookings link opens the record list.
        a.findViewById(R.id.manager_my_record).performClick();
        followTo(a, ManagerMyRecordActivity.class);
    }

    @Test
    public void bookFromTheTabThenTheBookingIsInMyBookings() throws Exception {
        FakeServer.Member m = loggedIn(true);
        final ManagerServiceSubActivity a = bookingScreen("复缴");
        ((EditText) a.findViewById(R.id.manager_num)).setText(PHONE);
        // Requesting a code toasts that it was sent. The link then becomes a countdown label and
        // stops taking clicks until the wait ends.
        a.findViewById(R.id.manager_verfiy_code_textview).performClick();
        waitForToast("验证码已经发到手机，请注意查收..");
        assertTrue(text(a, R.id.manager_verfiy_code_textview).startsWith("请等待60秒("));
        assertFalse(a.findViewById(R.id.manager_verfiy_code_textview).isClickable());

        ((EditText) a.findViewById(R.id.manager_verfiy_code_edit_text)).setText(server.codes.get(PHONE));
        ((EditText) a.findViewById(R.id.manager_context)).setText("改手机号");
        // The form is submitted with the server's own code for PHONE. The reply arrives
        // asynchronously, so the test waits for the screen to finish before checking the toast and
        // the one booking, whose type is the tile title.
        a.findViewById(R.id.manager_data_button).performClick();
        waitFor(finishing(a));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, m.bookings.size());
        assertEquals("复缴", m.bookings.get(0).get("Type"));

        // After a successful booking, the booking screen starts the service grid.
        ManagerServiceActivity grid = followTo(a, ManagerServiceActivity.class);
        grid.findViewById(R.id.manager_my_record).performClick();
        ManagerMyRecordActivity list = followTo(grid, ManagerMyRecordActivity.class);
        final ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.manager_my_record);
        waitFor(listed(lv));
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        // Expanding a group posts work to the main looper. Idling runs that work, and the explicit
        // layout creates the child views so texts can read both the group row and the child row.
        lv.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lv.layout(0, 0, 480, 800);
        String shown = texts(list);
        // The day is the first ten characters of the OrderTime the server stamped, so the
        // expectation follows the server's clock instead of a fixed day.
        String day = m.bookings.get(0).get("OrderTime").substring(0, 10);
        // The expected text is the group row (day, type, status 未处理) followed by the child row
        // (day, type, the typed note).
        assertTrue(shown, shown.contains(day + "\n复缴\n未处理\n" + day + "\n复缴\n改手机号\n"));
    }

    @Test
    public void bookingFormChecksAndServerBranches() throws Exception {
        FakeServer.Member m = loggedIn(true);
        // The screen is built directly with the title extra, because only the form checks are
        // under test.
        final ManagerServiceSubActivity a = Robolectric.buildActivity(ManagerServiceSubActivity.class,
                new Intent().putExtra("title", "复缴")).setup().get();
        EditText phone = (EditText) a.findViewById(R.id.manager_num);
        EditText code = (EditText) a.findViewById(R.id.manager_verfiy_code_edit_text);
        // Each case is a phone, a code and the expected error. The checks run in order: empty
        // phone, 11-digit phone, empty code, 6-character code. Each case is built to fail only at
        // its own step.
        String[][] cases = {
            {"", "", "帐号不能为空！"}, {"1380000000", "", "请输入11位手机号码！"},
            {PHONE, "", "验证码不能为空"}, {PHONE, "12345", "请输入6位验证码"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            code.setText(c[1]);
            // Errors are cleared first, so a stale error from the previous case cannot satisfy the
            // assertion.
            phone.setError(null);
            code.setError(null);
            a.findViewById(R.id.manager_data_button).performClick();
            // An 11-digit phone passes its checks, so the error lands on the code field; any other
            // phone leaves the error on the phone field.
            CharSequence err = c[0].length() == 11 ? code.getError() : phone.getError();
            assertEquals(c[2], String.valueOf(err));
        }
        // An 11-digit number that fails the number check is refused locally before any request is
        // sent, as the empty server log shows.
        phone.setText("12800000001");
        a.findViewById(R.id.manager_verfiy_code_textview).performClick();
        assertEquals("手机号码不合法", String.valueOf(phone.getError()));
        assertTrue(server.log.isEmpty());

        phone.setText(PHONE);
        // a wrong code: the server refuses, the screen stays
        server.makeCode(PHONE);
        // Six characters pass the local length check, so the server decides. Its refusal toasts
        // 验证码错误, leaves the screen open and stores no booking.
        code.setText("99999x");
        a.findViewById(R.id.manager_data_button).performClick();
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        assertTrue(m.bookings.isEmpty());
    }

    @Test
    public void bookingWithoutProfileOpensTheProfileFormWhichSavesToServerAndKeys() throws Exception {
        FakeServer.Member m = loggedIn(false);
        ManagerServiceSubActivity sub = bookingScreen("复缴");
        ((EditText) sub.findViewById(R.id.manager_num)).setText(PHONE);
        ((EditText) sub.findViewById(R.id.manager_verfiy_code_edit_text)).setText("000000");
        // With blank profile keys, submitting opens ManagerUserInfoActivity instead of booking,
        // and the server log holds no AddReservation call.
        sub.findViewById(R.id.manager_data_button).performClick();
        final ManagerUserInfoActivity a = followTo(sub, ManagerUserInfoActivity.class);
        assertFalse(server.log.toString().contains("AddReservation"));
        EditText id = (EditText) a.findViewById(R.id.manager_my_IdNo);
        // An empty ID is refused first, then a 17-digit one. Both are stopped locally, so no
        // MakeUser request reaches the server.
        a.findViewById(R.id.manager_data_button).performClick();
        assertEquals("帐号不能为空！", String.valueOf(id.getError()));
        id.setText("11010119900305001");
        a.findViewById(R.id.manager_data_button).performClick();
        assertEquals("请输入18位身份证号！", String.valueOf(id.getError()));
        assertFalse(server.log.toString(), server.log.toString().contains("Member/MakeUser"));

        ((EditText) a.findViewById(R.id.manager_my_name)).setText("李四");
        ((Spinner) a.findViewById(R.id.manager_my_sex)).setSelection(1);
        id.setText("110101199003050011");
        // The birthday field opens a DatePickerDialog. Its month index counts from zero, so index
        // 2 is shown as month 3, with no zero padding on month or day.
        a.findViewById(R.id.manager_my_brithday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any posted dialog work finish before the field is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1990-3-5", text(a, R.id.manager_my_brithday));
        // A valid save toasts, closes the form and writes the name, gender, ID type and birthday
        // keys. It also changes the server's IdNo while keeping the Address set by loggedIn.
        a.findViewById(R.id.manager_data_button).performClick();
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("李四 男 身份证 1990-3-5", db().getKeyString("fillName", "") + " " + db().getKeyString("gender", "")
                + " " + db().getKeyString("idType", "") + " " + db().getKeyString("birthDate", ""));
        Map<String, String> info = m.info;
        assertEquals("110101199003050011", info.get("IdNo"));
        assertEquals("上海路1号", info.get("Address"));

        // without the login's Bearer header the server refuses
        RestClient.client.addHeader("authorization", "Bearer none");
        // A second form, built after the header swap, sends a new ID. The server refuses it, the
        // form shows 响应超时 and stays open, and the stored IdNo keeps its earlier value.
        final ManagerUserInfoActivity b = Robolectric.buildActivity(ManagerUserInfoActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.manager_my_IdNo)).setText("110101199003050012");
        b.findViewById(R.id.manager_data_button).performClick();
        waitForToast("响应超时");
        assertFalse(b.isFinishing());
        assertEquals("110101199003050011", info.get("IdNo"));
    }

    @Test
    public void myBookingsWithNoneShowAnEmptyList() throws Exception {
        loggedIn(true);
        // The screen is opened directly with no bookings on the server. The list still gets an
        // adapter, but it has zero groups.
        ManagerMyRecordActivity list = Robolectric.buildActivity(ManagerMyRecordActivity.class).setup().get();
        final ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.manager_my_record);
        waitFor(listed(lv));
        assertEquals(0, lv.getExpandableListAdapter().getGroupCount());
    }
}
