/*
 * Robolectric tests of the health record screens reached from HealthDocActivity: the history pager
 * for one check type with its today, this-year and all pages, swipe-to-delete guarded by a gesture
 * password and a confirmation, the record detail tabs and photos grid, recreation of tabbed
 * screens, and the consent tab. Records, evaluations and photos are put into RecordRoutes before a
 * screen opens. The tests then wait for the server's replies to fill views and read server.log to
 * check the requests sent. page() finds a CheckRecordFrag by its INDEX argument: 0 today, 1 this
 * year, 2 all.
 */
package com.welnovo.fxhealth.health.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.SpaceImageDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.health.HealthFragmentTest;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.server.RecordRoutes;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J7-J12: history by type, delete, the record's report / evaluation / advice / photos, consent,
 * each from the app's start (health tab, record manager, HealthDocActivity's tabs).
 */
public class RecordsTest extends AppTestBase {

    static final String PHONE = "13800000001";
    /**
     * Subject numbers of the general check and the other check, as the entry forms send them.
     */
    static final String NORMAL = "B0000000000000000076";
    static final String OTHER = "B0000000000000000052";
    /**
     * The app's formatted date for today. The history pages and the detail checks compare against
     * it.
     */
    final String today = StringUtils.date2String();
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * A date in this year that is never today: 1 January, or 31 December when today is 1 January.
     * A record on it shows on the year and all pages but not on today's.
     */
    final String thisYear = today.endsWith("-01-01") ? year + "-12-31" : year + "-01-01";
    /**
     * Mid-June of last year, so such a record lands only on the all page.
     */
    final String lastYear = (year - 1) + "-06-15";

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in member (Id 7) as the account screens leave it. */
    private FakeServer.Member loginAs(String authState) {
        // Puts on the server member the data the detail header shows (name, sex, a birthday 35
        // years back, consent state) and copies the consent state into XmlDB. signpwd is cleared
        // so openDoc is not stopped by a gesture password.
        FakeServer.Member m = login(PHONE);
        // Id 7 is the customer number the photo query is expected to send.
        m.info.put("Id", "7");
        m.info.put("Name", "张三");
        m.info.put("Sex", "男");
        m.info.put("Birthday", (year - 35) + "-03-04");
        m.info.put("AuthState", authState);
        XmlDB db = XmlDB.getInstance(ctx());
        db.saveKey("userState", authState);
        db.saveKey("signpwd", "");
        return m;
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        // The intent is retargeted to c, so an intent recorded by another screen can be replayed
        // to build the real activity.
        return Robolectric.buildActivity(c, i.setClass(ctx(), c)).setup().get();
    }

    private HealthRecordFragActivity history(String subjectNo) throws Exception {
        // Opens the history directly with the subject number extra, without the start-screen path.
        final HealthRecordFragActivity a = start(HealthRecordFragActivity.class, new Intent().putExtra("subjectno", subjectNo));
        waitForPages(a);
        return a;
    }

    /** The shown fragment of this type in HealthDocActivity. */
    private static <F extends Fragment> F tab(FragmentActivity doc, Class<F> type) {
        // Pending transactions run first, so a tab just tapped is already shown. The first visible
        // fragment of the type is returned; if there is none, the method throws AssertionError.
        doc.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : doc.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** From the app's start: health tab, record manager, the history tab, the grid's cell. */
    private HealthRecordFragActivity historyFromStart(int cell) throws Exception {
        HealthDocActivity doc = HealthFragmentTest.openDoc();
        doc.findViewById(R.id.radio_btn_record).performClick();
        // The record tab shows HealthRecordFrag. Its grid cell picks the check type in the same
        // order as the entry forms' grid.
        GridView grid = (GridView) tab(doc, HealthRecordFrag.class).getView().findViewById(R.id.grid_check_type);
        grid.getAdapter().getView(cell, null, grid).performClick();
        final HealthRecordFragActivity a = followTo(HealthRecordFragActivity.class);
        waitForPages(a);
        return a;
    }

    /** Waits until the three CheckRecordFrag pages exist. */
    private static void waitForPages(final FragmentActivity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three pages must have views, since page() returns null for any page not
                // built yet.
                return page(a, 0) != null && page(a, 1) != null && page(a, 2) != null;
            }
        });
    }

    /** Waits until the list has its adapter and shows n rows. */
    private static void waitForRows(final AbsListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getChildCount counts laid-out rows, not adapter items, so this waits until n
                // rows are actually on screen.
                return list.getAdapter() != null && list.getChildCount() == n;
            }
        });
    }

    /** Waits until the view shows some text. */
    private static void waitForText(final TextView t) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Detail tabs fill their text after a server reply, and any non-empty text ends
                // the wait.
                return t.getText().length() > 0;
            }
        });
    }

    /** The list of the CheckRecordFrag page with this INDEX (null until the pages exist). */
    private static ListView page(FragmentActivity a, int index) {
        // Idling the main looper first brings in fragments added by replies. getFragments may
        // still be null before any fragment exists, hence the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (a.getSupportFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches by the INDEX argument rather than by position in the manager's list.
            if (f instanceof CheckRecordFrag && f.getView() != null && f.getArguments().getInt("INDEX") == index) {
                return (ListView) f.getView().findViewById(R.id.list_record);
            }
        }
        return null;
    }

    private static String rows(ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            // Every row's texts end with '|', so expected strings read row by row, e.g. 收缩压\n120
            // mmHg\n|.
            sb.append(texts(l.getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    private static Dialog tips(String title) {
        // Takes the latest dialog, requires it to be showing with this title, and returns it for
        // button taps.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(R.id.text_title)).getText().toString());
        return d;
    }

    @Test
    public void historyGridOpensOneTypeAndItsPagesFilterTodayYearAll() throws Exception {
        loginAs("否");
        // Five records: today with one detail value, another date this year, last year, another
        // subject, and another phone. Only the first three belong to this history.
        RecordRoutes.addRecord(PHONE, NORMAL, today, "", "S0000000000000000406", "120");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        RecordRoutes.addRecord(PHONE, NORMAL, lastYear, "");
        RecordRoutes.addRecord(PHONE, "B0000000000000000016", today, "");
        RecordRoutes.addRecord("13900000009", NORMAL, today, "");

        // the history tab's grid: cell 0 opens the records of 一般检查
        HealthRecordFragActivity a = historyFromStart(0);
        // The last logged request must be the history query for this phone and subject.
        assertTrue(server.log.get(server.log.size() - 1).contains("GetExamHistory?phone=" + PHONE + "&subjectno=" + NORMAL));
        // Today's page has 1 row, this year's 2 and all 3; the other subject and the other phone
        // are excluded.
        assertEquals(1, page(a, 0).getAdapter().getCount());
        assertTrue(rows(page(a, 0)).startsWith("一般检查\n" + today + "\n"));
        assertEquals(2, page(a, 1).getAdapter().getCount());
        assertEquals(3, page(a, 2).getAdapter().getCount());
        assertTrue(rows(page(a, 2)).contains(lastYear));
        // the tabs move the pager and the pager checks the tab
        a.findViewById(R.id.radio_btn_all).performClick();
        // The all tab maps to pager index 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager_check_record)).getCurrentItem());
    }

    private void swipeLeft(ListView l, int row) {
        View v = l.getChildAt(row);
        // Starts 10 px inside the right edge at the row's vertical middle, moves left 40 px per
        // step for five steps, then lifts 200 px to the left. The list sees a horizontal swipe on
        // that row.
        float y = v.getTop() + v.getHeight() / 2f;
        float x = l.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            l.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        l.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    @Test
    public void deleteAsksForGestureThenConfirmsThenRemovesTheRow() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, lastYear, "");
        // Added second but shown at row 0 of the all page, so the swipe on row 1 hits the
        // last-year record and keep is the one left.
        RecordRoutes.Record keep = RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        final HealthRecordFragActivity a = historyFromStart(0);
        ListView all = page(a, 2);
        assertEquals(2, all.getAdapter().getCount());
        swipeLeft(all, 1);
        View row = all.getChildAt(1);
        // The swipe shows the back view and moves the front view left.
        assertEquals(View.VISIBLE, row.findViewById(R.id.backview).getVisibility());
        assertTrue(row.findViewById(R.id.frontview).getTranslationX() < 0);

        // no gesture password yet: offer to set one (SignPwdActivity type 0)
        row.findViewById(R.id.btn_delete2).performClick();
        Dialog d = tips("您还没有设置手势密码");
        d.findViewById(R.id.btn_ok).performClick();
        // A stored gesture password is required before deleting, so with none set the dialog's OK
        // opens SignPwdActivity to create one.
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(SignPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(0, set.getIntExtra("type", -1));
        // index is sent as a String, so it is read with getStringExtra.
        assertEquals("0", set.getStringExtra("index"));

        // with one: the gesture lock (type 3); a cancelled lock deletes nothing
        XmlDB.getInstance(ctx()).saveKey("signpwd", "0124");
        row.findViewById(R.id.btn_delete2).performClick();
        Intent lock = shadowOf(a).getNextStartedActivity();
        assertEquals(3, lock.getIntExtra("type", -1));
        Dialog before = ShadowDialog.getLatestDialog();
        // After a cancelled result, the latest dialog is still the same object, which shows no
        // confirmation appeared.
        shadowOf(a).receiveResult(lock, Activity.RESULT_CANCELED, null);
        assertTrue(before == ShadowDialog.getLatestDialog());

        // the right gesture returns 1001: confirm, then deletehistory
        row.findViewById(R.id.btn_delete2).performClick();
        lock = shadowOf(a).getNextStartedActivity();
        // Result 1001 leads to the confirmation dialog; its OK sends the delete.
        shadowOf(a).receiveResult(lock, 1001, null);
        tips("温馨提醒！");
        assertEquals("你确定要删除吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_desc)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功！");
        // The server removed only the last-year record, so keep's id remains.
        assertEquals(1, RecordRoutes.records.size());
        assertEquals(keep.id, RecordRoutes.records.get(0).id);
        // The pages refill after the delete, so the wait needs the all page down to one row and
        // the year page present again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page(a, 2) != null && page(a, 2).getAdapter().getCount() == 1 && page(a, 1) != null;
            }
        });
        assertFalse(rows(page(a, 2)).contains(lastYear));
        assertEquals(1, page(a, 1).getAdapter().getCount());

        // deleting a record that is gone already fails
        row = page(a, 2).getChildAt(0);
        // Clearing the server's records before confirming makes the delete request fail.
        RecordRoutes.records.clear();
        row.findViewById(R.id.btn_delete2).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1001, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("删除失败");
    }

    private RecordDetailActivity detailFromHistory(int cell) throws Exception {
        HealthRecordFragActivity h = historyFromStart(cell);
        // Tapping a row's ll area records a RecordDetailActivity intent. The shadow only records
        // started activities, so the intent is replayed to build the real screen.
        page(h, 2).getChildAt(0).findViewById(R.id.ll).performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), i.getComponent().getClassName());
        return start(RecordDetailActivity.class, i);
    }

    @Test
    public void reportListsTheTypeRowsWithUnitsAndSummary_otherCheckListsSummaries() throws Exception {
        loginAs("否");
        // Two detail values plus a summary give four report rows: the type header, one row per
        // value with its unit, and the summary.
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "血压正常",
                "S0000000000000000406", "120", "S0000000000000000404", "65");
        // A blood-normal record holding only Hb, opened below through grid cell 2.
        RecordRoutes.addRecord(PHONE, "B0000000000000000050", thisYear, "", "S0000000000000000468", "130");
        final RecordDetailActivity d = detailFromHistory(0);
        final ListView list = (ListView) d.findViewById(R.id.list_record_report);
        waitForRows(list, 4);
        // The detail query carries the phone, check time and subject number.
        assertTrue(server.log.toString().contains("GetExamDetail?phone=" + PHONE + "&checkTime=" + thisYear + "&subjectNo=" + NORMAL));
        assertEquals("一般检查：\n|收缩压\n120 mmHg\n|体重\n65 kg\n|小结\n血压正常\n|", rows(list));
        View header = d.findViewById(R.id.layout_header);
        // The header shows the member data loginAs put on the server and the check date.
        assertEquals("张三\n年龄:　35\n性别:　男\n" + thisYear + "\n", texts(header));
        assertTrue(texts(d).contains("体检日期：" + thisYear));

        // blood normal shows Hb in g/L
        final RecordDetailActivity b = detailFromHistory(2);
        final ListView bl = (ListView) b.findViewById(R.id.list_record_report);
        waitForRows(bl, 2);
        assertEquals("血常规检查：\n|血红蛋白\n130 g/L\n|", rows(bl));

        // 其他检查: RecordCheckFrag2 lists the subject with its summary
        RecordRoutes.addRecord(PHONE, OTHER, lastYear, "甲状腺结节, 建议复查");
        // Cell 8 is the other check, which has no detail rows, so the report lists only the
        // subject with its summary.
        final RecordDetailActivity o = detailFromHistory(8);
        final ListView ol = (ListView) o.findViewById(R.id.list_record_report);
        waitForRows(ol, 1);
        assertEquals("其他检查：\n甲状腺结节, 建议复查\n|", rows(ol));
    }

    @Test
    public void evaluationTabShowsTheAdvisersTexts() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        // Evaluations are keyed by phone and check time joined with |, so this one belongs to the
        // this-year record.
        RecordRoutes.Evaluation e = new RecordRoutes.Evaluation();
        e.primalQuestion = "血压偏高";
        e.evaluationSource = "体检报告";
        RecordRoutes.evaluations.put(PHONE + "|" + thisYear, e);
        final RecordDetailActivity d = detailFromHistory(0);
        d.findViewById(R.id.radio_btn_evaluate).performClick();
        final TextView main = (TextView) d.findViewById(R.id.main_problem);
        waitForText(main);
        assertTrue(main.isShown());
        // Texts are indented with two ideographic spaces (U+3000). A field the evaluation leaves
        // unset shows 无, as exposure_rating does here.
        assertEquals("\u3000\u3000血压偏高", main.getText().toString());
        assertEquals("\u3000\u3000体检报告", ((TextView) d.findViewById(R.id.evaluate_from)).getText().toString());
        assertEquals("\u3000\u3000无", ((TextView) d.findViewById(R.id.exposure_rating)).getText().toString());
    }

    @Test
    public void adviceTabShowsTheAdviceOrNone() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        RecordRoutes.addRecord(PHONE, NORMAL, lastYear, "");
        RecordRoutes.Evaluation e = new RecordRoutes.Evaluation();
        e.advise = "低盐饮食, 每周运动三次";
        // Only this year's record has advice; the last-year record has none.
        RecordRoutes.evaluations.put(PHONE + "|" + thisYear, e);
        final RecordDetailActivity d = detailFromHistory(0);
        d.findViewById(R.id.radio_btn_mell).performClick();
        final TextView s = (TextView) d.findViewById(R.id.suggestion);
        waitForText(s);
        assertTrue(s.isShown());
        assertEquals("\u3000\u3000低盐饮食, 每周运动三次", s.getText().toString());

        // Row 1 of the all page is the last-year record, which has no evaluation, so its advice
        // shows 无.
        HealthRecordFragActivity h = history(NORMAL);
        page(h, 2).getChildAt(1).findViewById(R.id.ll).performClick();
        final RecordDetailActivity d2 = start(RecordDetailActivity.class, shadowOf(h).getNextStartedActivity());
        final TextView s2 = (TextView) d2.findViewById(R.id.suggestion);
        waitForText(s2);
        assertEquals("\u3000\u3000无", s2.getText().toString());
    }

    @Test
    public void photosTabShowsTheDaysPhotosAndOpensOneFullScreen() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        // These bytes are stored as the content of each photo.
        final byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        // Three photos, and only this one matches customer 7, this subject and this date. The
        // other two differ in date or in customer.
        RecordRoutes.Photo p = RecordRoutes.addPhoto("7", NORMAL, thisYear, png);
        RecordRoutes.addPhoto("7", NORMAL, lastYear, png);
        RecordRoutes.addPhoto("8", NORMAL, thisYear, png);
        // isInited guards the clear calls, which need a loader that has been set up.
        if (ImageLoader.getInstance().isInited()) {
            // photo paths restart with each stand-in: no image cached by an earlier test
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        final RecordDetailActivity d = detailFromHistory(0);
        d.findViewById(R.id.radio_btn_attach).performClick();
        final GridView grid = (GridView) d.findViewById(R.id.multi_photo_grid);
        // One grid cell, since the other date and customer are filtered out.
        waitForRows(grid, 1);
        // the photo itself comes from the app's image host (the stand-in)
        final String photo = "GET " + p.path;
        // Waits until the server has logged a GET for the photo's path, showing the image was
        // actually requested.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.log.contains(photo);
            }
        });
        assertTrue(server.log.toString().contains("GetHealthFileByUser?customerno=7&subjectno=" + NORMAL + "&checktime=" + thisYear));
        grid.getChildAt(0).performClick();
        Intent full = shadowOf(d).getNextStartedActivity();
        assertEquals(SpaceImageDetailActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen intent carries the image list, with the image host's base prefixed to
        // the stored path, and position 0.
        assertEquals("http://records.example" + p.path, ((ArrayList<?>) full.getSerializableExtra("images")).get(0));
        assertEquals(0, full.getIntExtra("position", -1));
    }

    /** The record's screen as the history's first row on the all page opens it. */
    private Intent detailIntent(String subjectNo) throws Exception {
        // Opens the history directly and taps the first all-page row; the started intent is
        // returned without opening the detail screen.
        HealthRecordFragActivity h = history(subjectNo);
        page(h, 2).getChildAt(0).findViewById(R.id.ll).performClick();
        return shadowOf(h).getNextStartedActivity();
    }

    @Test
    public void repliesThatComeAfterTheRecordIsClosedAreDropped_emptySummariesShowNothing() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "", "S0000000000000000406", "120");
        RecordRoutes.addRecord(PHONE, OTHER, thisYear, "结节");
        for (String subject : new String[] {NORMAL, OTHER}) {
            // Each detail screen is set up and destroyed at once, before its replies arrive.
            Robolectric.buildActivity(RecordDetailActivity.class, detailIntent(subject)).setup().pause().stop().destroy();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // split gives one more part than there are matches, so a length of 3 means both
                // detail requests were logged.
                return server.log.toString().split("GetExamDetail").length == 3;
            }
        });
        // After settle the late replies have had their turn; the test goes on only if handling
        // them against the destroyed screens did not fail.
        settle();

        // The summary request now gets an empty body with status 200, and main_problem must stay
        // empty.
        answer("/Api/HealthMgr/Exam/GetExamSummary", 200, "");
        RecordDetailActivity d = start(RecordDetailActivity.class, detailIntent(NORMAL));
        d.findViewById(R.id.radio_btn_evaluate).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("GetExamSummary");
            }
        });
        settle();
        assertEquals("", ((TextView) d.findViewById(R.id.main_problem)).getText().toString());
    }

    @Test
    public void recreatedScreensShowTheTabTheyWereOn() throws Exception {
        loginAs("否");
        RecordRoutes.addRecord(PHONE, NORMAL, thisYear, "");
        // openDoc's intent is replayed into a controller so that this activity can be recreated.
        ActivityController<HealthDocActivity> doc = Robolectric.buildActivity(HealthDocActivity.class,
                HealthFragmentTest.openDoc().getIntent()).setup();
        doc.get().findViewById(R.id.radio_btn_authorize).performClick();
        // After recreation the consent fragment is still the shown tab and its button is selected.
        tab(doc.recreate().get(), HealthAuthorizeFrag.class);
        assertTrue(doc.get().findViewById(R.id.radio_btn_authorize).isSelected());
        assertFalse(doc.get().findViewById(R.id.radio_btn_doc).isSelected());

        ActivityController<RecordDetailActivity> d = Robolectric.buildActivity(RecordDetailActivity.class,
                detailIntent(NORMAL)).setup();
        d.get().findViewById(R.id.radio_btn_mell).performClick();
        // The detail screen likewise comes back on the advice tab, not the check tab.
        tab(d.recreate().get(), RecordMellFrag.class);
        assertFalse(d.get().findViewById(R.id.radio_btn_check).isSelected());
    }

    /** From the app's start: health tab, record manager, the consent tab. */
    private HealthAuthorizeFrag consentTab() {
        HealthDocActivity doc = HealthFragmentTest.openDoc();
        doc.findViewById(R.id.radio_btn_authorize).performClick();
        return tab(doc, HealthAuthorizeFrag.class);
    }

    @Test
    public void consentIsGrantedThenRevoked_andFailureKeepsTheState() throws Exception {
        final FakeServer.Member m = loginAs("否");
        HealthAuthorizeFrag f = consentTab();
        View v = f.getView();
        // While not authorized, the status reads unauthorized and the button offers 授权.
        assertEquals("健康干预授权（未授权）：", ((TextView) v.findViewById(R.id.tv_zhuangtai)).getText().toString());
        assertEquals("授权", ((TextView) v.findViewById(R.id.no_agree)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.author_text)).getText().toString().contains("健康管家服务授权确认书"));

        // confirm without the tick sends nothing; then grant
        v.findViewById(R.id.btn_confirm2).performClick();
        // The first confirm came without the tick. The state=0 check below shows it sent nothing.
        v.findViewById(R.id.ryes).performClick();
        v.findViewById(R.id.btn_confirm2).performClick();
        waitForToast("干预授权成功！");
        // Granting sends state=1 and updates both the server member and XmlDB userState to 是.
        assertTrue(server.log.toString().contains("AuthHealth?phone=" + PHONE + "&state=1"));
        assertFalse(server.log.toString().contains("state=0"));
        assertEquals("是", m.info.get("AuthState"));
        assertEquals("是", XmlDB.getInstance(ctx()).getKeyString("userState", ""));
        assertEquals("健康干预授权（已授权）：", ((TextView) v.findViewById(R.id.tv_zhuangtai)).getText().toString());
        assertEquals("取消授权", ((TextView) v.findViewById(R.id.no_agree)).getText().toString());
        // The tick is cleared after success, so each further change needs ryes tapped again.
        assertFalse(((android.widget.RadioButton) v.findViewById(R.id.ryes)).isChecked());

        // revoke
        v.findViewById(R.id.ryes).performClick();
        v.findViewById(R.id.btn_confirm2).performClick();
        waitForToast("取消干预授权成功！");
        assertEquals("否", m.info.get("AuthState"));
        assertEquals("否", XmlDB.getInstance(ctx()).getKeyString("userState", ""));
        assertEquals("授权", ((TextView) v.findViewById(R.id.no_agree)).getText().toString());

        // the server refuses (unknown member): failure toast, state unchanged
        XmlDB.getInstance(ctx()).saveKey("userName", "13900000009");
        v.findViewById(R.id.ryes).performClick();
        v.findViewById(R.id.btn_confirm2).performClick();
        waitForToast("干预授权失败！");
        assertEquals("否", XmlDB.getInstance(ctx()).getKeyString("userState", ""));
        assertEquals("健康干预授权（未授权）：", ((TextView) v.findViewById(R.id.tv_zhuangtai)).getText().toString());

        // a member already authorized sees the revoke label
        XmlDB.getInstance(ctx()).saveKey("userState", "是");
        // A new tab built with userState 是 shows the authorized status and the revoke label.
        View v2 = consentTab().getView();
        assertEquals("健康干预授权（已授权）：", ((TextView) v2.findViewById(R.id.tv_zhuangtai)).getText().toString());
        assertEquals("取消授权", ((TextView) v2.findViewById(R.id.no_agree)).getText().toString());
    }
}
