/*
 * Looks up the two views of ManagerServiceActivity by resource id through ButterKnife's Finder and
 * stores them in its fields; reset sets both fields back to null.
 */
package com.welnovo.fxhealth.manager;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ManagerServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.manager.ManagerServiceActivity target, Object source) {
    View view;
    // The description string only feeds the Finder's error message when the required view is
    // missing; the view found is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.manager_my_record, "field 'mMyRecord'");
    target.mMyRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_grid_view, "field 'mIndexGridView'");
    target.mIndexGridView = (GridView) view;
  }

  public static void reset(com.welnovo.fxhealth.manager.ManagerServiceActivity target) {
    target.mMyRecord = null;
    target.mIndexGridView = null;
  }
}
