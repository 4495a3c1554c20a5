/*
 * Tests the life-assistant plans, their daily reminders and the check-ins. It works both through
 * MealPlanOp and MealRecordOp on the app database and through the plan screens. Plans are added
 * either directly or through the add form reached from the edit screen. The form's confirm stores
 * the plan and arms a daily repeating alarm whose intent names PlanReceiver and carries the plan
 * id. Firing those alarms posts one notification per plan, whose tap opens MealPlanDia for that
 * plan. Its confirm writes a check-in record that the manager screen then lists. Every test starts
 * with DBHelper's static instance cleared.
 */
package com.welnovo.fxhealth.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.alarm.PollingUtils;
import com.welnovo.fxhealth.bean.MealBranchRecord;
import com.welnovo.fxhealth.bean.MealPlan;
import com.welnovo.fxhealth.broadcastReceiver.PlanReceiver;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.db.DBHelper;
import com.welnovo.fxhealth.db.MealPlanOp;
import com.welnovo.fxhealth.db.MealRecordOp;
import com.welnovo.fxhealth.share.meal.MealMgrActivity;
import com.welnovo.fxhealth.share.meal.MealPlanDia;
import com.welnovo.fxhealth.share.meal.MyPlanActivity;
import com.welnovo.fxhealth.share.meal.PlanAddActivity;
import com.welnovo.fxhealth.share.meal.PlanEditActivity;
import com.jasonchen.base.utils.StringUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

/** J13-J18: the life assistant, its plans, the daily reminder and the check-in. */
public class MealTest extends AppTestBase {

    /**
     * The application context shared by the database helpers, the alarm and notification managers,
     * and the intents the tests build.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // DBHelper is a process-wide singleton: let it open this test's database
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
    }

    /**
     * Renders every adapter row through getView and joins each row's texts with '|'. A whole list
     * then compares as one string in adapter order, for example "10:30\n...\n|22:00\n...\n|".
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return sb.toString();
    }

    private static String rows(Activity a, int id) {
        return rows((ListView) a.findViewById(id));
    }

    /**
     * Inserts a plan whose description is the title plus a fixed suffix, then returns its id found
     * by time. That id is the key for alarms, notifications and check-ins, so the plans in one
     * test need distinct times for the lookup to pick the right one.
     */
    private int addPlan(String time, int type, String title) {
        MealPlanOp op = new MealPlanOp(app);
        op.addMealPlan(new MealPlan(0, "", time, type, title, title + "的描述"));
        return op.queryMealPlan(time);
    }

    /**
     * Shadow of the system alarm manager, where the alarms armed by PollingUtils and by the add
     * form are recorded.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Idles the main looper so pending fragment changes are committed. It then returns the list of
     * the one fragment that is not hidden, which is the selected tab; the edit screen switches
     * tabs by hiding the others.
     */
    private static ListView plans(PlanEditActivity e) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : e.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (ListView) f.getView().findViewById(R.id.list_plan);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** From the tools tab: 生活助手, 我的计划, then its edit button. */
    private static PlanEditActivity editFromStart() {
        MealMgrActivity mgr = Robolectric.buildActivity(MealMgrActivity.class, ShareTabTest.fromTab(3)).setup().get();
        mgr.findViewById(R.id.plan).performClick();
        followTo(MyPlanActivity.class).findViewById(R.id.plan_edit).performClick();
        return followTo(PlanEditActivity.class);
    }

    private MealPlanDia checkIn(int planId) {
        // queryMealPlan with an int returns the whole plan, passed as the "MealPlan" extra just as
        // the reminder's notification passes it.
        Intent open = new Intent(app, MealPlanDia.class).putExtra("MealPlan", new MealPlanOp(app).queryMealPlan(planId));
        return Robolectric.buildActivity(MealPlanDia.class, open).setup().get();
    }

    @Test
    public void todaysCheckInsShowOneRowPerTypeWithTheLatestTime() {
        MealRecordOp op = new MealRecordOp(app);
        // date2String gives today's date in the stored record format. The record dated 2000-01-01
        // must not appear among today's rows.
        String today = StringUtils.date2String();
        op.addMealRecord(new MealBranchRecord("r1", "", today, "08:00", 0));
        op.addMealRecord(new MealBranchRecord("r2", "", today, "10:30", 0));
        op.addMealRecord(new MealBranchRecord("r3", "", today, "22:00", 3));
        op.addMealRecord(new MealBranchRecord("r4", "", "2000-01-01", "09:00", 1));
        MealMgrActivity mgr = Robolectric.buildActivity(MealMgrActivity.class, ShareTabTest.fromTab(3)).setup().get();
        assertTrue(texts(mgr).contains("今天是" + StringUtils.date2String1()));
        // The two type-0 records from today collapse into one row with the latest time, 10:30, and
        // a count of 2. The type-3 record gets its own row, and the old record is left out.
        assertEquals("10:30\n这是今天的第2杯水\n|22:00\n这是今天第1次休息\n|", rows(mgr, R.id.list_plan));
    }

    @Test
    public void myPlansListTheTypesAndEditTabsListAndDeletePlans() {
        int early = addPlan("07:30", 0, "早上喝水");
        addPlan("15:00", 0, "下午喝水");
        addPlan("23:00", 3, "睡觉");
        // Arms an alarm for the 07:30 plan so that deleting the plan can be seen to cancel it.
        PollingUtils.startPollingService(app, early, 7, 30, PlanReceiver.class, Constant.ACTION_NOTI);
        // This past record gives the water entry its count of 1 below, while sleep, with no
        // records, shows 0.
        new MealRecordOp(app).addMealRecord(new MealBranchRecord("r1", "", "2000-01-01", "07:30", 0));
        MealMgrActivity mgr = Robolectric.buildActivity(MealMgrActivity.class, ShareTabTest.fromTab(3)).setup().get();
        mgr.findViewById(R.id.plan).performClick();
        MyPlanActivity my = followTo(MyPlanActivity.class);
        assertEquals("多喝水\n1\n|按时睡觉\n0\n|", rows(my, R.id.list_my_plan));
        my.findViewById(R.id.plan_edit).performClick();
        PlanEditActivity e = followTo(PlanEditActivity.class);
        // The water tab lists later times first: 15:00 above 07:30. The sleep plan appears only on
        // its own tab.
        assertEquals("删除\n下午喝水\n下午喝水的描述\n15:00\n|删除\n早上喝水\n早上喝水的描述\n07:30\n|", rows(plans(e)));
        e.findViewById(R.id.icon_sleep).performClick();
        assertTrue(e.findViewById(R.id.icon_sleep).isSelected());
        assertEquals("删除\n睡觉\n睡觉的描述\n23:00\n|", rows(plans(e)));

        // delete the 07:30 plan from the water tab: its row, its plan and its alarm go
        e.findViewById(R.id.icon_water).performClick();
        ListView list = plans(e);
        // Row 1 is the 07:30 plan because of that ordering.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_delete).performClick();
        assertEquals("删除\n下午喝水\n下午喝水的描述\n15:00\n|", rows(list));
        assertEquals(1, new MealPlanOp(app).getMealPlans("", 0).size());
        // Deleting the plan also cancels the alarm armed above, leaving none scheduled.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void aRecreatedEditScreenShowsTheTabItWasOn() {
        addPlan("23:00", 3, "睡觉");
        ActivityController<PlanEditActivity> c = Robolectric.buildActivity(PlanEditActivity.class).setup();
        c.get().findViewById(R.id.icon_sleep).performClick();
        // recreate destroys the activity and rebuilds it with its saved state. The sleep tab must
        // come back from that state rather than resetting to water.
        PlanEditActivity e = c.recreate().get();
        assertEquals("删除\n睡觉\n睡觉的描述\n23:00\n|", rows(plans(e)));
        assertFalse(e.findViewById(R.id.icon_water).isSelected());
    }

    /** From the edit screen: opens the add form, fills it, picks the time (hour < 0: none), confirms. */
    private static PlanAddActivity add(PlanEditActivity e, int type, String title, String desc, int hour, int minute) {
        e.findViewById(R.id.plan_add).performClick();
        ShadowActivity.IntentForResult open = shadowOf(e).getNextStartedActivityForResult();
        // The edit screen asks for the form with request code 1, and the result handed back below
        // goes through that request.
        assertEquals(1, open.requestCode);
        PlanAddActivity add = Robolectric.buildActivity(PlanAddActivity.class, open.intent).setup().get();
        ((Spinner) add.findViewById(R.id.spinner_plan_type)).setSelection(type);
        ((EditText) add.findViewById(R.id.edit_plan_title)).setText(title);
        ((EditText) add.findViewById(R.id.edit_plan_desc)).setText(desc);
        // A negative hour skips the picker and leaves the time unset, which triggers the
        // missing-time check.
        if (hour >= 0) {
            add.findViewById(R.id.tv_plan_time).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(hour, minute);
            picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        add.findViewById(R.id.btn_confirm).performClick();
        // Only a form that passed its checks finishes. Its result is then handed to the edit
        // screen by hand, since Robolectric delivers no result between activities built
        // separately, and this is what refreshes the tab.
        if (add.isFinishing()) {
            shadowOf(e).receiveResult(open.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        return add;
    }

    @Test
    public void addingAPlanChecksItsFieldsSavesItAndArmsADailyReminder() {
        PlanEditActivity e = editFromStart();
        // Each refused add leaves the form open and stores nothing. The checks run in this order:
        // title, then description, then time.
        add(e, 0, "", "x", 9, 5);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        add(e, 0, "喝水", "", 9, 5);
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        add(e, 0, "喝水", "x", -1, 0);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        add(e, 0, "早上喝水", "一杯温水", 9, 5);
        // The picker's hour 9 and minute 5 are stored as "09:05", which is the string this lookup
        // needs.
        int id = new MealPlanOp(app).queryMealPlan("09:05");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        // The reminder repeats once every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("9:5", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        // The first trigger is the next 09:05, today or tomorrow, so it lies more than zero and at
        // most one day ahead.
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        // The intent wrapped by the alarm's PendingIntent is what the broadcast will carry.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Constant.ACTION_NOTI, fired.getAction());
        assertEquals(id, fired.getIntExtra("planId", -1));
        assertEquals(PlanReceiver.class.getName(), fired.getComponent().getClassName());

        // the tab shows the new plan; a later time sorts first; the same time again is refused
        add(e, 0, "晚上喝水", "睡前少喝", 22, 0);
        assertEquals("删除\n晚上喝水\n睡前少喝\n22:00\n|删除\n早上喝水\n一杯温水\n09:05\n|", rows(plans(e)));
        // A plan at a time already taken is refused even with another type, so the alarm count
        // stays at 2.
        add(e, 2, "吃饭", "x", 9, 5);
        assertEquals("两次计划时间不能一样", ShadowToast.getTextOfLatestToast());
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void eachReminderOpensTheCheckInOfItsOwnPlan() throws Exception {
        // two plans added from the tools tab arm their reminders
        PlanEditActivity e = editFromStart();
        add(e, 0, "喝水", "喝水的描述", 8, 0);
        add(e, 1, "吃水果", "吃水果的描述", 15, 0);
        int water = new MealPlanOp(app).queryMealPlan("08:00");
        int fruit = new MealPlanOp(app).queryMealPlan("15:00");
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Sending each PendingIntent broadcasts to PlanReceiver. The idle below lets the
            // posted notifications land.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by plan id, so the two reminders do not replace each other.
        Notification n = shadowOf(nm).getNotification(water);
        assertEquals("喝水|喝水的描述", n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("吃水果", shadowOf(nm).getNotification(fruit).extras.getString(Notification.EXTRA_TITLE));

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The tap intent carries the plan object itself, with the id of the water plan.
        assertEquals(water, ((MealPlan) open.getSerializableExtra("MealPlan")).getId());
        // the tap opens a screen the manifest declares
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        MealPlanDia dia = Robolectric.buildActivity(MealPlanDia.class, open).setup().get();
        assertTrue(texts(dia).contains("喝水的描述"));
        dia.findViewById(R.id.btn_confirm).performClick();
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dia.isFinishing());
        MealMgrActivity mgr = Robolectric.buildActivity(MealMgrActivity.class, ShareTabTest.fromTab(3)).setup().get();
        // The check-in made through the dialog shows on the manager screen as today's first water
        // row at 08:00.
        assertEquals("08:00\n这是今天的第1杯水\n|", rows(mgr, R.id.list_plan));
    }

    @Test
    public void aPlanIsCheckedInOnceADay() {
        int water = addPlan("08:00", 0, "喝水");
        int water2 = addPlan("10:00", 0, "再喝水");
        // A second check-in of the same plan on the same day is refused. The refusal is per plan:
        // water2, of the same type, still succeeds.
        checkIn(water).findViewById(R.id.btn_confirm).performClick();
        checkIn(water).findViewById(R.id.btn_confirm).performClick();
        assertEquals("今天已经打过卡了", ShadowToast.getTextOfLatestToast());
        checkIn(water2).findViewById(R.id.btn_confirm).performClick();
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // "later" closes the dialog without a record
        MealPlanDia later = checkIn(water2);
        later.findViewById(R.id.btn_cancel).performClick();
        assertTrue(later.isFinishing());
        MealMgrActivity mgr = Robolectric.buildActivity(MealMgrActivity.class).setup().get();
        // Both of today's check-ins are type 0, so there is one row with the later time, 10:00,
        // and a count of 2.
        assertEquals("10:00\n这是今天的第2杯水\n|", rows(mgr, R.id.list_plan));
    }
}
