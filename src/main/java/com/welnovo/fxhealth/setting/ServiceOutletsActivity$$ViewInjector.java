/*
 * Copies the three views found by id in source into the ServiceOutletsActivity target's
 * package-visible fields, casting each view to its field's type. reset sets the same three fields
 * back to null.
 */
package com.welnovo.fxhealth.setting;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.view.FitViewPagerListView;

public class ServiceOutletsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.setting.ServiceOutletsActivity target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.noshu, "field 'noshu'");
    target.noshu = (TextView) view;
    view = finder.findRequiredView(source, R.id.Spinner, "field 'spinner'");
    target.spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.list_record, "field 'mListView'");
    target.mListView = (FitViewPagerListView) view;
  }

  public static void reset(com.welnovo.fxhealth.setting.ServiceOutletsActivity target) {
    target.noshu = null;
    target.spinner = null;
    target.mListView = null;
  }
}
