/*
 * Binds the five view fields of IndexFragment to views found by id in a source object, and clears
 * them again.
 */
package com.welnovo.fxhealth.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class IndexFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails the whole bind, and the
   * quoted field name tells which binding it was. The casts assume each id names a RelativeLayout,
   * TextView or ImageView as listed; any other view type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final IndexFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_grid_view_item_rl, "field 'mIndexGridViewItemRl'");
    target.mIndexGridViewItemRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.index_grid_view_item_rl1, "field 'mIndexGridViewItemRl1'");
    target.mIndexGridViewItemRl1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.index_grid_view_item_text_view1, "field 'mGuardCardText'");
    target.mGuardCardText = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_grid_view_item_text_view, "field 'mIndexGridViewItemTextView'");
    target.mIndexGridViewItemTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_setting, "field 'mIndexSetting'");
    target.mIndexSetting = (ImageView) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views once they are torn down.
   */
  public static void reset(IndexFragment target) {
    target.mIndexGridViewItemRl = null;
    target.mIndexGridViewItemRl1 = null;
    target.mGuardCardText = null;
    target.mIndexGridViewItemTextView = null;
    target.mIndexSetting = null;
  }
}
