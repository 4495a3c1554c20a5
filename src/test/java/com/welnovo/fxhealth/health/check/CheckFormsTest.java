/*
 * Robolectric tests of the nine health-check entry forms. submit walks from the start screen
 * through HealthDocActivity's grid to one form, fills chosen rows, saves, and turns the record the
 * test server stored into a compact string of detail codes and values that each test compares.
 * Other tests open forms directly to check save failures (no login, no value, a server refusal, a
 * stopped server) and the reference ranges and up/down arrows. Those ranges depend on the gender
 * and birth date saved in XmlDB. RecordRoutes.records holds the stored checks, and each submit
 * expects exactly one record in it.
 */
package com.welnovo.fxhealth.health.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jasonchen.base.utils.StringUtils;
import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.health.HealthFragmentTest;
import com.welnovo.fxhealth.health.document.UploadActivity;
import com.welnovo.fxhealth.server.RecordRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The nine check forms of the health record's entry tab, each reached from the app's start. */
public class CheckFormsTest extends AppTestBase {

    /**
     * Every test logs in with this phone, and submit expects it back as the stored record's phone.
     */
    private static final String PHONE = "13800000001";

    /** A logged-in member with a complete profile. */
    private void login(String gender, String birthDate) {
        // Overloads the base login. Gender and birth date are saved after it, so openDoc keeps
        // them instead of its defaults and the forms pick ranges from them.
        login(PHONE);
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        db.saveKey("gender", gender);
        db.saveKey("birthDate", birthDate);
    }

    private static Activity open(Class<? extends Activity> form) {
        // Opens a form directly, skipping the start-screen path, for tests that only look at the
        // form's own behaviour.
        return Robolectric.buildActivity(form).setup().get();
    }

    /**
     * From the app's start to a form: the health tab's record row, HealthDocActivity, then the
     * entry tab's grid cell (whose name is checked).
     */
    public static <T extends Activity> T formFromStart(int cell, Class<T> form) {
        GridView grid = (GridView) HealthFragmentTest.openDoc().findViewById(R.id.grid_check_type);
        // The grid always has nine cells, named in the order of check_type_names. The cell index
        // each test passes follows that order.
        assertEquals(9, grid.getAdapter().getCount());
        View v = grid.getAdapter().getView(cell, null, grid);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.check_type_names)[cell],
                ((TextView) v.findViewById(R.id.check_type_name)).getText().toString());
        v.performClick();
        return followTo(form);
    }

    private static EditText edit(Activity a, int row) {
        // Each form row is an included layout with its own edit_result, so the lookup goes through
        // the row's view first.
        return (EditText) a.findViewById(row).findViewById(R.id.edit_result);
    }

    /**
     * Fills the rows, opens the upload screen, saves, and returns the check the stand-in stored
     * with its rows as "last three digits of DetailNo=value" in the order sent.
     */
    private String submit(int cell, Class<? extends Activity> form, String subject, int[] rows, String... values)
            throws Exception {
        login("男", "1980-05-01");
        final Activity a = formFromStart(cell, form);
        for (int i = 0; i < rows.length; i++) {
            edit(a, rows[i]).setText(values[i]);
        }
        ((EditText) a.findViewById(R.id.edit_summary)).setText("复查");
        // Upload starts UploadActivity with the form's subject number. Only the intent is checked;
        // that screen is never opened.
        a.findViewById(R.id.upload).performClick();
        Intent up = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(subject, up.getStringExtra("SubjectNo"));

        // Saving finishes the form once the server answers, so the test waits for finishing before
        // reading the toast and the stored record.
        a.findViewById(R.id.btn_save).performClick();
        waitFor(finishing(a));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<RecordRoutes.Record> checks = RecordRoutes.records;
        assertEquals(1, checks.size());
        RecordRoutes.Record c = checks.get(0);
        assertEquals(PHONE, c.phone);
        assertEquals(subject, c.subjectNo);
        // The check time must equal today's date as StringUtils formats it.
        assertEquals(StringUtils.date2String(), c.checkTime);
        assertEquals("复查", c.summary);
        StringBuilder sb = new StringBuilder();
        for (String[] d : c.detail) {
            // substring(17) keeps the last three characters of each 20-character DetailNo, so
            // S0000000000000000406 becomes 406. Each code is joined to its value with '=', and
            // entries are separated by spaces in the order sent.
            sb.append(sb.length() == 0 ? "" : " ").append(d[0].substring(17)).append('=').append(d[1]);
        }
        return sb.toString();
    }

    @Test
    public void checkNormal() throws Exception {
        // Each value stays attached to its own row's code, e.g. systolic 120 as 406 and BMI 22.5
        // as 403.
        assertEquals("406=120 408=80 409=170 404=65 403=22.5 407=72", submit(0, CheckNormalActivity.class, "B0000000000000000076",
                new int[] {R.id.layout_systolic, R.id.layout_diastolic, R.id.layout_height, R.id.layout_weight,
                        R.id.layout_BMI, R.id.layout_pulse}, "120", "80", "170", "65", "22.5", "72"));
    }

    @Test
    public void urineNormal() throws Exception {
        // A row may be sent empty: 422 carries no value between the two filled rows.
        assertEquals("119=阴性 422= 423=1", submit(1, UrineNormalActivity.class, "B0000000000000000016",
                new int[] {R.id.layout_urine_WBC, R.id.layout_urine_mirror_RBC}, "阴性", "1"));
    }

    @Test
    public void bloodNormal() throws Exception {
        assertEquals("214=6.5 218=4.8 467=200 468=140", submit(2, BloodNormalActivity.class, "B0000000000000000050",
                new int[] {R.id.layout_WBC_num, R.id.layout_RBC_num, R.id.layout_Pt_BPC_num, R.id.layout_Hb},
                "6.5", "4.8", "200", "140"));
    }

    @Test
    public void checkBlood() throws Exception {
        assertEquals("240=4.5 241=1.2 253=5.0", submit(3, CheckBloodActivity.class, "B0000000000000000051",
                new int[] {R.id.layout_CHO, R.id.layout_TG, R.id.layout_BS}, "4.5", "1.2", "5.0"));
    }

    @Test
    public void checkKidney() throws Exception {
        assertEquals("156=90 157=5.0 158=300", submit(4, CheckKidneyActivity.class, "B0000000000000000020",
                new int[] {R.id.layout_creatinine, R.id.layout_BUN, R.id.layout_SUAN}, "90", "5.0", "300"));
    }

    @Test
    public void checkLiver() throws Exception {
        assertEquals("457=30 458=25 459=80", submit(5, CheckLiverActivity.class, "B0000000000000000019",
                new int[] {R.id.layout_SGPT, R.id.layout_SGOT, R.id.layout_LING}, "30", "25", "80"));
    }

    @Test
    public void checkUltrasonicSendsEveryRowIncludingUterusNegative() throws Exception {
        // The ultrasound form sends all ten rows, filled or not, so only 171 and 174 carry values
        // and the other eight are empty.
        assertEquals("168= 169= 170= 171=未见异常 172= 173= 174=脂肪肝 175= 176= 177=",
                submit(6, CheckUltrasonicActivity.class, "B0000000000000000021",
                        new int[] {R.id.layout_uterus_negative, R.id.layout_liver}, "未见异常", "脂肪肝"));
    }

    @Test
    public void checkTumor() throws Exception {
        // No 182 entry appears: unfilled rows of this form are not sent, unlike the ultrasound
        // form.
        assertEquals("180=阴性 181=3 183=20", submit(7, CheckTumorActivity.class, "B0000000000000000022",
                new int[] {R.id.layout_AFP, R.id.layout_CEA, R.id.layout_CA125}, "阴性", "3", "20"));
    }

    @Test
    public void checkOtherSendsTheSummaryOnly() throws Exception {
        // With no rows the detail string is empty; submit still checks the summary 复查.
        assertEquals("", submit(8, CheckOtherActivity.class, "B0000000000000000052", new int[0]));
    }

    @Test
    public void saveNeedsLoginAValueAndTheServersYes() throws Exception {
        // The form is opened before any login, so saving with a value routes to LoginActivity.
        Activity a = open(CheckLiverActivity.class);
        edit(a, R.id.layout_SGPT).setText("30");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("用户尚未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("女", "1980-05-01");
        a = open(CheckLiverActivity.class);
        // Logged in but nothing filled: the form shows this dialog rather than the save toast.
        a.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请至少填写一个项目!", shadowOf(dialog).getMessage().toString());

        // Clearing the server's members makes it refuse the save. The form stays open after the
        // failure toast.
        server.members.clear();   // the server no longer knows the phone
        final Activity b = open(CheckTumorActivity.class);
        edit(b, R.id.layout_CEA).setText("3");
        b.findViewById(R.id.btn_save).performClick();
        waitForToast("保存失败");
        assertFalse(b.isFinishing());

        // With the server stopped, the test expects CheckOtherActivity to reach the network with
        // no value filled and to report the connection failure.
        server.stop();
        final Activity o = open(CheckOtherActivity.class);
        o.findViewById(R.id.btn_save).performClick();
        waitForToast("网络连接失败，请检查网络！");
        // None of the three attempts stored a record.
        assertEquals(0, RecordRoutes.records.size());
    }

    /** The arrow shown after the field loses focus: "up", "down" or "" (none). */
    private static String mark(Activity a, int row, String value) {
        EditText e = edit(a, row);
        e.setText(value);
        // The focus listener is called directly with hasFocus false, which is what makes the row
        // compare its value and set the arrow.
        e.getOnFocusChangeListener().onFocusChange(e, false);
        ImageView img = (ImageView) a.findViewById(row).findViewById(R.id.img_mark);
        if (img.getVisibility() != View.VISIBLE) {
            return "";
        }
        // getCreatedFromResId tells which drawable the background was built from. Any drawable
        // other than the two arrows yields "?".
        int res = shadowOf(img.getBackground()).getCreatedFromResId();
        return res == R.drawable.arrow_up ? "up" : res == R.drawable.arrow_down ? "down" : "?";
    }

    private static String reference(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.text_result_unit)).getText().toString();
    }

    @Test
    public void arrowsFollowTheReferenceShown() throws Exception {
        // Born on 1 March, eight years before the current year, so the forms below pick child and
        // female ranges.
        login("女", (Integer.parseInt(StringUtils.date2String().substring(0, 4)) - 8) + "-03-01");
        Activity a = open(CheckNormalActivity.class);
        // Systolic: 85 is below the shown range and 140 above it, while 135 gets no arrow.
        assertEquals("down", mark(a, R.id.layout_systolic, "85"));
        assertEquals("", mark(a, R.id.layout_systolic, "135"));
        assertEquals("up", mark(a, R.id.layout_systolic, "140"));
        assertEquals("", mark(a, R.id.layout_BMI, "23.9"));

        a = open(CheckLiverActivity.class);
        assertEquals("0-40U/L", reference(a, R.id.layout_SGPT));
        // With range 0-40U/L, 0 sits on the lower bound and shows no arrow, while 50 is above it.
        assertEquals("", mark(a, R.id.layout_SGPT, "0"));
        assertEquals("up", mark(a, R.id.layout_SGPT, "50"));

        // a girl of 8: child WBC range and female RBC/Hb ranges
        a = open(BloodNormalActivity.class);
        assertEquals("(5.0~12.0)*10^9/L", reference(a, R.id.layout_WBC_num));
        assertEquals("", mark(a, R.id.layout_WBC_num, "11"));
        assertEquals("up", mark(a, R.id.layout_WBC_num, "12.5"));
        assertEquals("110～150g/L", reference(a, R.id.layout_Hb));
        assertEquals("", mark(a, R.id.layout_Hb, "115"));
        assertEquals("down", mark(a, R.id.layout_Hb, "105"));
        // 3.6 gets no arrow under the female RBC range.
        assertEquals("", mark(a, R.id.layout_RBC_num, "3.6"));

        a = open(CheckBloodActivity.class);
        assertEquals("down", mark(a, R.id.layout_TG, "0.5"));

        // the reference bubble shows the row's range
        a.findViewById(R.id.layout_CHO).findViewById(R.id.layout_reference).performClick();
        // The bubble is the application's latest popup window, and its text is the CHO row's
        // reference range.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("2.33~5.70mmol/L", ((TextView) pop.getContentView().findViewById(R.id.bubble_text)).getText().toString());
    }

    @Test
    public void kidneyRangesByGenderAndAgeIncludingSixty() throws Exception {
        // Birth dates fall on 1 January, so the age equals the year difference on any run date:
        // exactly 60 and 30 below.
        int year = Integer.parseInt(StringUtils.date2String().substring(0, 4));
        login("女", (year - 60) + "-01-01");
        Activity a = open(CheckKidneyActivity.class);
        assertEquals("尿酸", ((TextView) a.findViewById(R.id.layout_SUAN).findViewById(R.id.text_project)).getText().toString());
        // At 60 a woman gets 190~434 for uric acid and 70.7~106.1 for creatinine.
        assertEquals("190~434umol/L", reference(a, R.id.layout_SUAN));
        assertEquals("70.7~106.1umol/L", reference(a, R.id.layout_creatinine));
        login("男", (year - 30) + "-01-01");
        a = open(CheckKidneyActivity.class);
        // A 30-year-old man gets a different uric acid range, 149~417.
        assertEquals("149~417umol/L", reference(a, R.id.layout_SUAN));
    }
}
