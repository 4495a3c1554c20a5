/*
 * Finds the required view grid_check_type through the finder and stores it as the activity's
 * mTypeGrid; reset sets that field back to null.
 */
package com.welnovo.fxhealth.WebList;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class SpecialServiceAvtivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpecialServiceAvtivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_check_type, "field 'mTypeGrid'");
    target.mTypeGrid = (GridView) view;
  }

  public static void reset(SpecialServiceAvtivity target) {
    target.mTypeGrid = null;
  }
}
