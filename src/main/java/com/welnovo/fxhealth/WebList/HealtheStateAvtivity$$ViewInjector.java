/*
 * Binds the three tab buttons and the list_record list view into HealtheStateAvtivity through
 * ButterKnife.
 */
package com.welnovo.fxhealth.WebList;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.view.FitViewPagerListView;

public class HealtheStateAvtivity$$ViewInjector {
  /**
   * Each findRequiredView fails with its field description when its id is absent, so the layout
   * must contain all four ids; the lookup order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final HealtheStateAvtivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.health_button3, "field 'button3'");
    target.button3 = (Button) view;
    view = finder.findRequiredView(source, R.id.health_button2, "field 'button2'");
    target.button2 = (Button) view;
    view = finder.findRequiredView(source, R.id.list_record, "field 'mListView'");
    target.mListView = (FitViewPagerListView) view;
    view = finder.findRequiredView(source, R.id.health_button1, "field 'button1'");
    target.button1 = (Button) view;
  }

  /**
   * Sets all four bound fields back to null.
   */
  public static void reset(HealtheStateAvtivity target) {
    target.button3 = null;
    target.button2 = null;
    target.mListView = null;
    target.button1 = null;
  }
}
