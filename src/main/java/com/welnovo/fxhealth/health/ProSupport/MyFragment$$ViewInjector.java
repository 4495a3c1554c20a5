/*
 * Fills the nine injected views of a MyFragment and clears them again. inject resolves each id
 * through the ButterKnife finder, which fails when a required view is absent. It casts eight of
 * the views to RelativeLayout and the card image to ImageView. reset sets the same nine fields
 * back to null. The lookups follow a different order from the field declarations in MyFragment.
 * This does not matter, because each lookup stands alone.
 */
package com.welnovo.fxhealth.health.ProSupport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.health.ProSupport.MyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_rl_num3, "field 'mProRlNum3'");
    target.mProRlNum3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num7, "field 'mProRlNum7'");
    target.mProRlNum7 = (RelativeLayout) view;
    // The only ImageView. The cast fails if pro_card_image is some other view type in the layout.
    view = finder.findRequiredView(source, R.id.pro_card_image, "field 'mProCardImage'");
    target.mProCardImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num5, "field 'mProRlNum5'");
    target.mProRlNum5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num6, "field 'mProRlNum6'");
    target.mProRlNum6 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num8, "field 'mProRlNum8'");
    target.mProRlNum8 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num2, "field 'mProRlNum2'");
    target.mProRlNum2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num4, "field 'mProRlNum4'");
    target.mProRlNum4 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pro_rl_num1, "field 'mProRlNum1'");
    target.mProRlNum1 = (RelativeLayout) view;
  }

  /**
   * After this, initView or initListener in MyFragment would hit null fields, so it must follow
   * any use of the views.
   */
  public static void reset(com.welnovo.fxhealth.health.ProSupport.MyFragment target) {
    target.mProRlNum3 = null;
    target.mProRlNum7 = null;
    target.mProCardImage = null;
    target.mProRlNum5 = null;
    target.mProRlNum6 = null;
    target.mProRlNum8 = null;
    target.mProRlNum2 = null;
    target.mProRlNum4 = null;
    target.mProRlNum1 = null;
  }
}
