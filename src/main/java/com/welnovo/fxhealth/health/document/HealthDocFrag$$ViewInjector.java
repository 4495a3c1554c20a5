/*
 * Binds HealthDocFrag's grid from the inflated layout and clears it on reset, and a missing
 * grid_check_type id fails the required lookup.
 */
package com.welnovo.fxhealth.health.document;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class HealthDocFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HealthDocFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_check_type, "field 'mTypeGrid'");
    target.mTypeGrid = (GridView) view;
  }

  public static void reset(HealthDocFrag target) {
    target.mTypeGrid = null;
  }
}
