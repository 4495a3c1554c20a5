/*
 * Checks the start flow and the bottom tab bar. On a first launch, WelcomeActivity shows its start
 * button, and tapping it starts IndexActivity and finishes the guide. A second launch in the same
 * test goes straight to IndexActivity. Tapping a tab checks only that tab's label and shows its
 * fragment. A TabWidget built in code, or from an empty attribute set, measures with no children
 * and zero height.
 */
package com.welnovo.fxhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.welnovo.fxhealth.manager.ManagerFragment;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J-start and J-tabs: WelcomeActivity's guide, then IndexActivity and its five tabs. */
public class StartTest extends AppTestBase {

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunShowsGuideWhoseButtonLeadsHome_laterRunGoesStraightHome() {
        // The first launch in this test, so the start button is showing.
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        View start = guide.findViewById(R.id.welcome_btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // the home tab opens at its top, its title bar in view
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        // After the queued work runs, the home scroll view must still sit at the top (scrollY 0).
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, index.findViewById(R.id.home_scroll).getScrollY());

        // A second launch in the same test, with the state the first run left behind.
        // WelcomeActivity forwards to IndexActivity and finishes without needing a tap.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void tappingATabChecksItAndShowsItsFragment() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) index.findViewById(R.id.tab_widget);
        assertEquals(5, bar.getChildCount());
        bar.getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CheckedTextView label = (CheckedTextView) bar.getChildAt(3).findViewById(R.id.item_name);
        assertTrue(label.isChecked());
        assertEquals("管家", label.getText().toString());
        // Only the tapped tab is checked. Tab 0, checked at start, is cleared.
        assertFalse(((CheckedTextView) bar.getChildAt(0).findViewById(R.id.item_name)).isChecked());
        Fragment shown = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            // Keeps the last non-hidden fragment in the manager's list, so this passes only if
            // ManagerFragment is the one left visible.
            if (f != null && !f.isHidden()) {
                shown = f;
            }
        }
        assertTrue(shown instanceof ManagerFragment);
    }

    @Test
    public void aTabBarWithoutLabelsIsBuiltAndMeasured() {
        // Allows up to 300 px in both directions.
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        TabWidget inCode = new TabWidget(RuntimeEnvironment.getApplication());
        inCode.measure(spec, spec);
        assertEquals(0, inCode.getChildCount());
        TabWidget noLabels = new TabWidget(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        noLabels.measure(spec, spec);
        // With no labels there is nothing to lay out, so the height is 0 even though 300 px is
        // allowed.
        assertEquals(0, noLabels.getMeasuredHeight());
    }
}
