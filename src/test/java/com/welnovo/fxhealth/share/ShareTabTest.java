/*
 * Covers the tools tab of the start screen and what its cells and rows open. openTab starts the
 * app at tab 2 and returns that tab's view. tap clicks a grid cell or a view by id and reads the
 * next activity started by the tab's host. fromTab chains the two so other test classes can build
 * a tool screen from the exact intent the tab sends. The tests check which activity each cell
 * starts, the extras the web tools receive, and that the bundled html pages compute their results
 * locally.
 */
package com.welnovo.fxhealth.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.LocalWebViewActivity;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.share.ask.AskDoctorActivity;
import com.welnovo.fxhealth.share.color.ColorTestActivity;
import com.welnovo.fxhealth.share.listening.ListeningTestActivity;
import com.welnovo.fxhealth.share.meal.MealMgrActivity;
import com.welnovo.fxhealth.share.step.StepActivity;

import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J1, J2, J7-J9, J12: the tools tab (IndexActivity, tab 2) and the screens its cells open. */
public class ShareTabTest extends AppTestBase {

    /** The app's start, then the tools tab. */
    static View openTab() {
        return startAtTab(2);
    }

    /** Taps a view of the tab (a grid cell when pos >= 0) and returns the screen it starts. */
    static Intent tap(View tab, int pos, int id) {
        // A cell is clicked through performItemClick with a row view freshly built from the
        // adapter, so no laid-out children are needed.
        if (pos >= 0) {
            GridView grid = (GridView) tab.findViewById(R.id.index_grid_view);
            grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 0);
        } else {
            tab.findViewById(id).performClick();
        }
        // The tab's context is its host activity. Each call consumes one started intent, so a tap
        // that starts nothing returns null.
        return shadowOf((Activity) tab.getContext()).getNextStartedActivity();
    }

    /**
     * Opens a fresh start screen on every call. The id argument 0 is never read, because pos >= 0
     * selects the grid path.
     */
    static Intent fromTab(int pos) {
        return tap(openTab(), pos, 0);
    }

    @Test
    public void gridShowsNineToolsAndEachOpensItsScreen() {
        View tab = openTab();
        GridView grid = (GridView) tab.findViewById(R.id.index_grid_view);
        // Nine cells. Cell 8 is the online-doctor cell, with both its label and an icon.
        assertEquals(9, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(8, null, grid);
        assertEquals("在线询医", ((TextView) cell.findViewById(R.id.index_grid_view_item_text_view)).getText().toString());
        assertTrue(((ImageView) cell.findViewById(R.id.index_grid_view_item_image_view)).getDrawable() != null);
        // Null entries are the web-page cells checked in the next test. Cell 8 lies past the array
        // and is checked there too.
        Class<?>[] screens = {StepActivity.class, null, null, MealMgrActivity.class, null, null,
                ListeningTestActivity.class, ColorTestActivity.class};
        for (int pos = 0; pos < screens.length; pos++) {
            if (screens[pos] != null) {
                assertEquals(screens[pos].getName(), tap(tab, pos, 0).getComponent().getClassName());
            }
        }
        assertEquals(AskDoctorActivity.class.getName(), tap(tab, -1, R.id.ask_doctor_rl).getComponent().getClassName());
        for (int id : new int[] {R.id.offline_rl, R.id.question_survey_rl}) {
            // Resetting the toast shadow before each tap makes sure the toast read comes from that
            // row.
            ShadowToast.reset();
            tap(tab, -1, id);
            assertEquals("建设中。。。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void webToolsOpenTheirPagesWithTheLoginAndCollection() throws Exception {
        // Logs in with this phone number, which the collections below carry as their user name.
        login("13800000000");
        View tab = openTab();
        int[] cells = {1, 2, 4, 5};
        String[] pages = {"bmi.html", "age.html", "sub_health.html", "medicine.html"};
        String[] titles = {"BMI指数", "心理年龄", "亚健康测试", "中医辨识"};
        for (int i = 0; i < cells.length; i++) {
            Intent open = tap(tab, cells[i], 0);
            assertEquals(LocalWebViewActivity.class.getName(), open.getComponent().getClassName());
            // Local pages get the login flag and act type 1, and their url is just the asset file
            // name.
            assertTrue(open.getBooleanExtra("__login__", false));
            Collection coll = (Collection) open.getSerializableExtra("__collection__");
            assertEquals(1, coll.getActType());
            assertEquals(pages[i] + titles[i] + "13800000000", coll.getUrl() + coll.getTitle() + coll.getUserName());
            // the page ships with the app and computes its result in its own script
            String html = new Scanner(tab.getContext().getAssets().open("www/" + pages[i]), "UTF-8").useDelimiter("\\A").next();
            // The \A delimiter matches only at the start of input, so next returns the whole asset
            // file as one token.
            assertTrue(html.contains("<script>") && html.contains("function calc()"));
            // A page without "http" pulls nothing from the network. The page name serves as the
            // failure message.
            assertFalse(pages[i], html.contains("http"));
        }
        Intent doctor = tap(tab, 8, 0);
        assertEquals(WebViewActivity.class.getName(), doctor.getComponent().getClassName());
        Collection coll = (Collection) doctor.getSerializableExtra("__collection__");
        // The doctor cell opens a remote page in WebViewActivity with act type 0.
        assertEquals(0, coll.getActType());
        assertEquals("http://m.health.example/ask/ask/ask.html#baoxian", coll.getUrl());
    }

    @Test
    public void colourTestShowsEachPlateAndAskDoctorRowsAreUnderConstruction() {
        View tab = openTab();
        ColorTestActivity c = Robolectric.buildActivity(ColorTestActivity.class, tap(tab, 7, 0)).setup().get();
        TextView explain = (TextView) c.findViewById(R.id.color_explain);
        ImageView plate = (ImageView) c.findViewById(R.id.color1_image_view);
        assertTrue(explain.getText().toString().startsWith("第一幅"));
        // getCreatedFromResId tells which drawable the plate shows. Tapping color3 changes both
        // the explanation and the image.
        assertEquals(R.drawable.color1, shadowOf(plate.getDrawable()).getCreatedFromResId());
        c.findViewById(R.id.color3).performClick();
        assertTrue(explain.getText().toString().startsWith("第三幅"));
        assertEquals(R.drawable.color3, shadowOf(plate.getDrawable()).getCreatedFromResId());

        AskDoctorActivity ask = Robolectric.buildActivity(AskDoctorActivity.class, tap(tab, -1, R.id.ask_doctor_rl)).setup().get();
        for (int id : new int[] {R.id.ask_freemasonry_rl, R.id.ask_online_regist_rl}) {
            ShadowToast.reset();
            ask.findViewById(id).performClick();
            assertEquals("建设中。。。", ShadowToast.getTextOfLatestToast());
        }
        // The back row finishes the ask-doctor screen.
        ask.findViewById(R.id.ask_back).performClick();
        assertTrue(ask.isFinishing());
    }
}
