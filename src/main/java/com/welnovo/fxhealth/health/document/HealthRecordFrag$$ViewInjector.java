package com.welnovo.fxhealth.health.document;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class HealthRecordFrag$$ViewInjector implements ButterKnife.Injector<HealthRecordFrag> {
  public void inject(ButterKnife.Finder finder, final HealthRecordFrag target, Object source) {
    View view;
    // Fails at once if the inflated layout has no grid_check_type view; the message names the
    // field.
    view = finder.findRequiredView(source, R.id.grid_check_type, "field 'mTypeGrid'");
    target.mTypeGrid = (GridView) view;
  }

  /**
   * Drops the view reference that inject set.
   */
  public void reset(HealthRecordFrag target) {
    target.mTypeGrid = null;
  }
}
