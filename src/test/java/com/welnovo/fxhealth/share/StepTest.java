package com.welnovo.fxhealth.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.share.step.MyOpenHelper;
import com.welnovo.fxhealth.share.step.SettingsActivity;
import com.welnovo.fxhealth.share.step.StepActivity;
import com.welnovo.fxhealth.share.step.StepDetector;
import com.welnovo.fxhealth.share.step.StepRecordActivity;
import com.welnovo.fxhealth.share.step.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J3-J6: the step counter, its save/discard rules, its history and its settings. */
public class StepTest extends AppTestBase {

    private SensorManager sensors;
    private Sensor accel;
    private ServiceController<StepService> service;
    private long clock;

    @Before
    public void reset() {
        // process-wide state of the step counter
        StepDetector.CURRENT_SETP = 0;
        StepService.FLAG = false;
        ReflectionHelpers.setStaticField(StepActivity.class, "tempTime", 0L);
        ReflectionHelpers.setStaticField(StepActivity.class, "startTimer", 0L);
        ReflectionHelpers.setStaticField(SettingsActivity.class, "sharedPreferences", null);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
    }

    @After
    public void stopService() {
        StepService.FLAG = false;
    }

    private static String text(StepActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps start and runs the service the screen asked for (Robolectric runs no started service). */
    private void start(StepActivity a) {
        a.findViewById(R.id.start_suspended).performClick();
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(StepService.class, started).create();
    }

    private void pause(StepActivity a) {
        a.findViewById(R.id.start_suspended).performClick();
        assertEquals(StepService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    /** Shakes the phone: each swing up and down is one step for the detector. */
    private void walk(int swings) {
        float[] g = {0f, 0f, 9.8f};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(g).setTimestamp(clock += 400000000L).build());
        for (int i = 0; i < swings; i++) {
            for (float z : new float[] {17f, 3f}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                        .setValues(new float[] {0f, 0f, z}).setTimestamp(clock += 400000000L).build());
            }
        }
    }

    private static Dialog stopAndAnswer(StepActivity a, int button) {
        a.findViewById(R.id.stop).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (button != 0) {
            d.findViewById(button).performClick();
        }
        return d;
    }

    private static Cursor rows() {
        SQLiteDatabase db = new MyOpenHelper(RuntimeEnvironment.getApplication(), "step.db", null, 2).getReadableDatabase();
        return db.rawQuery("select distance, calories, step, time from step_record", null);
    }

    @Test
    public void walkingSessionCountsStepsThenSaveStoresItInTodaysTotals() throws Exception {
        final StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertEquals("0", text(a, R.id.show_step));
        assertEquals("0m", text(a, R.id.step_distance));
        start(a);
        assertTrue(StepService.FLAG);
        assertTrue(shadowOf(sensors).hasListener(shadowOf(sensors).getListeners().get(0), accel));
        walk(4);
        assertEquals(4, StepDetector.CURRENT_SETP);
        // shown steps are the detector's count scaled by 3/2; distance uses the 70 cm step length
        waitFor(() -> "6".equals(text(a, R.id.show_step)));
        assertEquals("4.2 m", text(a, R.id.distance));

        // stop while walking: the service stops and the save is asked for
        Dialog d = stopAndAnswer(a, 0);
        assertEquals(StepService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(StepService.FLAG);
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定要保存记录？"));
        d.findViewById(R.id.btn_ok).performClick();
        Cursor c = rows();
        assertTrue(c.moveToFirst());
        assertEquals("4.2", c.getString(0));
        assertEquals("6", c.getString(2));
        assertEquals("0", text(a, R.id.show_step));
        assertEquals("6步", text(a, R.id.step_number));
        assertEquals("4.20m", text(a, R.id.step_distance));

        // after a save the first tap starts a new session again
        a.findViewById(R.id.start_suspended).performClick();
        assertEquals(StepService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.suspended).getVisibility());
    }

    @Test
    public void discardAndNothingToSaveKeepTheTableEmpty() throws Exception {
        final StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        // stop before any step: a one-button tip, nothing saved
        Dialog tip = stopAndAnswer(a, 0);
        assertTrue(texts(tip.getWindow().getDecorView()).contains("您还没有启动计步器"));
        tip.findViewById(R.id.btn_ok).performClick();

        start(a);
        walk(2);
        waitFor(() -> "3".equals(text(a, R.id.show_step)));
        stopAndAnswer(a, R.id.btn_cancle);
        service.destroy();
        assertEquals(0, rows().getCount());
        assertEquals("0", text(a, R.id.show_step));
        assertEquals(0, StepDetector.CURRENT_SETP);
        assertEquals("0", text(a, R.id.step_number));
        // the screen shows "start" again and the next tap starts a session
        assertEquals(View.VISIBLE, a.findViewById(R.id.start).getVisibility());
        a.findViewById(R.id.start_suspended).performClick();
        assertEquals(StepService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void reopeningAfterAPauseShowsTheTimeOnceAndSavesDistanceAndCalories() throws Exception {
        ActivityController<StepActivity> first = Robolectric.buildActivity(StepActivity.class).setup();
        final StepActivity a = first.get();
        start(a);
        walk(4);
        waitFor(() -> "6".equals(text(a, R.id.show_step)) && !"00:00:00".equals(text(a, R.id.timer)));
        pause(a);
        shadowOf(Looper.getMainLooper()).idle();
        String counted = text(a, R.id.timer);
        // resume and pause again at once: the time counted so far is kept
        start(a);
        pause(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(counted, text(a, R.id.timer));
        first.pause().stop().destroy();

        StepActivity again = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertEquals("6", text(again, R.id.show_step));
        assertEquals(counted, text(again, R.id.timer));
        stopAndAnswer(again, R.id.btn_ok);
        Cursor c = rows();
        assertTrue(c.moveToFirst());
        assertEquals("4.2", c.getString(0));
        assertEquals("0.21", c.getString(1));
        assertEquals(counted, c.getString(3));
        // the saved row is read back into today's totals, also on the next open
        assertEquals("4.20m", text(again, R.id.step_distance));
        StepActivity later = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertEquals("6步", text(later, R.id.step_number));
    }

    @Test
    public void historyListsSavedSessionsAndLongPressDeletesOne() {
        SQLiteDatabase db = new MyOpenHelper(RuntimeEnvironment.getApplication(), "step.db", null, 2).getWritableDatabase();
        db.execSQL("insert into step_record(time,distance,calories,velocity,step,date) values "
                + "('00:10:00','700','35','1.17 m/s','1000','05-01 08:00'),('00:05:00','350','17.5','1.17 m/s','500','05-02 09:00')");
        StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        a.findViewById(R.id.send).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(StepRecordActivity.class.getName(), open.getComponent().getClassName());
        StepRecordActivity rec = Robolectric.buildActivity(StepRecordActivity.class, open).setup().get();
        assertEquals("长按就可以删除哦!亲..", ShadowToast.getTextOfLatestToast());
        ExpandableListView list = (ExpandableListView) rec.findViewById(R.id.step_record);
        shadowOf(list).populateItems();
        String shown = texts(list);
        assertTrue(shown, shown.contains("05-01 08:00") && shown.contains("500 步"));

        final long group1 = ExpandableListView.getPackedPositionForGroup(1);
        rec.onContextItemSelected(new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new ExpandableListView.ExpandableListContextMenuInfo(null, group1, 0);
            }
        });
        Cursor c = db.rawQuery("select date from step_record", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("05-01 08:00", c.getString(0));
    }

    @Test
    public void settingsAreSavedAsIntsAndUsedForDistance() throws Exception {
        StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        a.findViewById(R.id.setting).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals("70厘米", ((TextView) s.findViewById(R.id.step_lenth_value)).getText().toString());
        ((SeekBar) s.findViewById(R.id.step_lenth)).setProgress(50);
        ((SeekBar) s.findViewById(R.id.weight)).setProgress(60);
        assertEquals("80厘米", ((TextView) s.findViewById(R.id.step_lenth_value)).getText().toString());
        s.findViewById(R.id.save).performClick();
        assertTrue(s.isFinishing());
        assertEquals(80, SettingsActivity.sharedPreferences.getInt("step_length_value", 0));
        assertEquals(80, SettingsActivity.sharedPreferences.getInt("weight_value", 0));

        final StepActivity b = Robolectric.buildActivity(StepActivity.class).setup().get();
        start(b);
        walk(2);
        // 3 steps x 80 cm = 2.4 m
        waitFor(() -> "2.4 m".equals(text(b, R.id.distance)));
        pause(b);
    }
}
