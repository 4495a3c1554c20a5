/*
 * Runs the step counter screen, its background service, its history and its settings together
 * under Robolectric. Fake accelerometer events sent through the sensor manager shadow reach
 * StepDetector while StepService runs. StepActivity picks up the count on its own timer, so tests
 * poll the screen with waitFor. startOrPause stands in for the platform by creating or destroying
 * the service the screen asked for. Saved sessions land in the step_record table of step.db, which
 * tests read through MyOpenHelper, and the static state these classes share is reset before every
 * test.
 */
package com.welnovo.fxhealth.share;

import static org.junit.Assert.assertEquals;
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

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * The service built by the latest startOrPause. Tests that stop a session call destroy on it.
     */
    private ServiceController<StepService> service;
    /**
     * Sensor event time in nanoseconds, advanced 0.4 s per event and never moved back within a
     * test.
     */
    private long clock;

    @Before
    public void reset() {
        // process-wide state of the step counter
        StepDetector.CURRENT_STEP = 0;
        StepService.FLAG = false;
        // The timer value and the cached preferences are static too. Clearing them keeps one
        // test's session and settings from showing up in the next.
        ReflectionHelpers.setStaticField(StepActivity.class, "tempTime", 0L);
        ReflectionHelpers.setStaticField(SettingsActivity.class, "sharedPreferences", null);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A fresh accelerometer is registered so the service finds a sensor to listen to.
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
    }

    private static String text(StepActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows this step count. */
    private static void waitForSteps(final StepActivity a, final String shown) throws Exception {
        // Polls because the count reaches the screen through the screen's timer, not during the
        // call that sent the events.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.equals(text(a, R.id.show_step));
            }
        });
    }

    /** Taps start/pause; runs or ends the service the screen asked for (Robolectric runs none). */
    private void startOrPause(StepActivity a) {
        a.findViewById(R.id.start_suspended).performClick();
        // A started intent means the tap began or resumed a session. Otherwise the tap must have
        // stopped the service, and the instance built earlier is destroyed.
        Intent started = shadowOf(a).getNextStartedService();
        if (started != null) {
            assertEquals(StepService.class.getName(), started.getComponent().getClassName());
            service = Robolectric.buildService(StepService.class, started).create();
        } else {
            assertEquals(StepService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
            service.destroy();
        }
    }

    /** Shakes the phone: each swing up and down is one step for the detector. */
    private void walk(int swings) {
        // Sends 2 * swings + 1 events, so walk(4) sends 9: one resting reading, then four pairs of
        // high and low.
        for (int i = 0; i <= 2 * swings; i++) {
            // z is 9.8 at rest, then alternates 17 and 3. Each event comes 400,000,000 ns (0.4 s)
            // after the previous one.
            float z = i == 0 ? 9.8f : i % 2 == 1 ? 17f : 3f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setValues(new float[] {0f, 0f, z}).setTimestamp(clock += 400000000L).build());
        }
    }

    /**
     * Taps stop, then presses the given button in the dialog that appears: the confirm id or the
     * cancel id.
     */
    private static Dialog stop(StepActivity a, int button) {
        a.findViewById(R.id.stop).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        return d;
    }

    private static SQLiteDatabase db() {
        // Opens the same step.db at version 2, so the test reads the rows the app wrote.
        return new MyOpenHelper(RuntimeEnvironment.getApplication(), "step.db", null, 2).getWritableDatabase();
    }

    @Test
    public void walkingSessionCountsStepsThenSaveStoresItInTodaysTotals() throws Exception {
        final StepActivity a = Robolectric.buildActivity(StepActivity.class, ShareTabTest.fromTab(0)).setup().get();
        assertEquals("0m", text(a, R.id.step_distance));
        startOrPause(a);
        walk(4);
        // The detector counts one step per high-low pair.
        assertEquals(4, StepDetector.CURRENT_STEP);
        // shown steps are the detector's count scaled by 3/2; distance uses the 70 cm step length
        waitForSteps(a, "6");
        // 6 shown steps at 0.7 m each give 4.2 m.
        assertEquals("4.2 m", text(a, R.id.distance));

        // stop while walking: the service stops and the save is asked for
        Dialog d = stop(a, R.id.btn_ok);
        // Stopping a running session stops the service. The test then destroys its instance, since
        // Robolectric does not.
        assertEquals(StepService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定要保存记录？"));
        Cursor c = db().rawQuery("select distance, calories, step from step_record", null);
        assertTrue(c.moveToFirst());
        // The row stores the shown count 6, not the detector's 4, along with the distance and
        // calories.
        assertEquals("4.2|0.21|6", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        // After the save the live count is back to 0, while today's totals show the 6 steps and
        // the distance in two decimals.
        assertEquals("0", text(a, R.id.show_step));
        assertEquals("6步", text(a, R.id.step_number));
        assertEquals("4.20m", text(a, R.id.step_distance));
        // after a save the first tap starts a new session again
        startOrPause(a);
        // The suspended control being visible shows the new session is running.
        assertEquals(View.VISIBLE, a.findViewById(R.id.suspended).getVisibility());
    }

    @Test
    public void discardAndNothingToSaveKeepTheTableEmpty() throws Exception {
        final StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Stop with no session shows a tip instead of the save question.
        Dialog tip = stop(a, R.id.btn_ok);
        assertTrue(texts(tip.getWindow().getDecorView()).contains("您还没有启动计步器"));

        startOrPause(a);
        walk(2);
        waitForSteps(a, "3");
        // Cancelling the save question throws the session away. The service was stopped by the
        // tap, so its instance is destroyed here.
        stop(a, R.id.btn_cancle);
        service.destroy();
        assertEquals(0, db().rawQuery("select * from step_record", null).getCount());
        assertEquals("0|0|0", text(a, R.id.show_step) + "|" + StepDetector.CURRENT_STEP + "|" + text(a, R.id.step_number));
        // the screen shows "start" again and the next tap starts a session
        assertEquals(View.VISIBLE, a.findViewById(R.id.start).getVisibility());
        startOrPause(a);
    }

    /**
     * Counts live threads whose class is nested in StepActivity. Comparing against a count taken
     * beforehand ignores such threads left over from earlier tests.
     */
    private static int timerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(StepActivity.class.getName() + "$")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void closingTheScreenEndsItsTimerThread() throws Exception {
        final int before = timerThreads();
        ActivityController<StepActivity> c = Robolectric.buildActivity(StepActivity.class).setup();
        assertEquals(before + 1, timerThreads());
        // A full shutdown should end the screen's thread. It may take a moment, so the test polls.
        c.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return timerThreads() == before;
            }
        });
    }

    @Test
    public void reopeningAfterAPauseShowsTheTimeOnceAndSavesDistanceAndCalories() throws Exception {
        final StepActivity a = Robolectric.buildActivity(StepActivity.class).setup().get();
        startOrPause(a);
        walk(4);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for some elapsed time to be shown, so the pause has a non-zero time to
                // keep.
                return "6".equals(text(a, R.id.show_step)) && !"00:00:00".equals(text(a, R.id.timer));
            }
        });
        startOrPause(a);
        // Lets the pause's screen update run before the shown time is read.
        shadowOf(Looper.getMainLooper()).idle();
        String counted = text(a, R.id.timer);

        // leave, come back: the time counted before the pause is shown; go on, then save
        StepActivity again = Robolectric.buildActivity(StepActivity.class).setup().get();
        // A new instance shows the count and the time kept from the paused session.
        assertEquals("6", text(again, R.id.show_step));
        assertEquals(counted, text(again, R.id.timer));
        startOrPause(again);
        stop(again, R.id.btn_ok);
        Cursor c = db().rawQuery("select distance, calories, time from step_record", null);
        assertTrue(c.moveToFirst());
        assertEquals("4.2|0.21", c.getString(0) + "|" + c.getString(1));
        // The saved time is at least the time shown at the pause, because the session resumed
        // before stopping. Comparing as strings works for fixed-width hh:mm:ss.
        assertTrue(c.getString(2), c.getString(2).compareTo(counted) >= 0);
        // the saved row is read back into today's totals, also on the next open
        StepActivity later = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertEquals("6步", text(later, R.id.step_number));
    }

    @Test
    public void historyListsSavedSessionsAndLongPressDeletesOne() {
        SQLiteDatabase db = db();
        // Two sessions on different dates, stored as text in every column.
        db.execSQL("insert into step_record(time,distance,calories,velocity,step,date) values "
                + "('00:10:00','700','35','1.17 m/s','1000','05-01 08:00'),('00:05:00','350','17.5','1.17 m/s','500','05-02 09:00')");
        StepActivity a = Robolectric.buildActivity(StepActivity.class, ShareTabTest.fromTab(0)).setup().get();
        a.findViewById(R.id.send).performClick();
        StepRecordActivity rec = followTo(StepRecordActivity.class);
        // The history screen opens with a hint toast about long press.
        assertEquals("长按就可以删除哦!亲..", ShadowToast.getTextOfLatestToast());
        ExpandableListView list = (ExpandableListView) rec.findViewById(R.id.step_record);
        // populateItems lays out the rows so texts can read the group headers.
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("05-01 08:00\n1000 步\n05-02 09:00\n500 步"));

        final long group1 = ExpandableListView.getPackedPositionForGroup(1);
        // Calls the context-menu handler directly, with menu info for group 1 (the second session)
        // as a long press would supply it.
        rec.onContextItemSelected(new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new ExpandableListView.ExpandableListContextMenuInfo(null, group1, 0);
            }
        });
        Cursor c = db.rawQuery("select date from step_record", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Only the first session is left.
        assertEquals("05-01 08:00", c.getString(0));
    }

    @Test
    public void settingsAreSavedAsIntsAndUsedForDistance() throws Exception {
        StepActivity a = Robolectric.buildActivity(StepActivity.class, ShareTabTest.fromTab(0)).setup().get();
        a.findViewById(R.id.setting).performClick();
        SettingsActivity s = followTo(SettingsActivity.class);
        // The step length starts at 70 cm.
        assertEquals("70厘米", ((TextView) s.findViewById(R.id.step_lenth_value)).getText().toString());
        ((SeekBar) s.findViewById(R.id.step_lenth)).setProgress(50);
        ((SeekBar) s.findViewById(R.id.weight)).setProgress(60);
        // Progress 50 shows as 80 cm, and the weight bar's progress 60 is also stored as 80.
        assertEquals("80厘米", ((TextView) s.findViewById(R.id.step_lenth_value)).getText().toString());
        s.findViewById(R.id.save).performClick();
        assertTrue(s.isFinishing());
        // Both values are stored as ints under these keys and read back through the static
        // preferences.
        assertEquals(80, SettingsActivity.sharedPreferences.getInt("step_length_value", 0));
        assertEquals(80, SettingsActivity.sharedPreferences.getInt("weight_value", 0));

        final StepActivity b = Robolectric.buildActivity(StepActivity.class).setup().get();
        startOrPause(b);
        // walk(2) gives 2 detector steps, which show as 3.
        walk(2);
        // 3 steps x 80 cm = 2.4 m, 80 kg x 2.4 m x 0.001 = 0.19 kcal
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2.4 m".equals(text(b, R.id.distance));
            }
        });
        // 80 x 2.4 x 0.001 = 0.192, shown in two decimals.
        assertEquals("0.19 kcal", text(b, R.id.calories));
        startOrPause(b);
    }
}
