/*
 * Binds the grid_check_type view from the given source to the activity's mTypeGrid field through
 * the ButterKnife finder, and reset sets that field back to null.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ServiceJieActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ServiceJieActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.grid_check_type, "field 'mTypeGrid'");
    target.mTypeGrid = ((GridView)view);
  }

  public static void reset(ServiceJieActivity target)
  {
    target.mTypeGrid = null;
  }
}
