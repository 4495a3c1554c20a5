/*
 * Binds MyFragment2's two view fields by resource id and casts each to its field type; reset sets
 * both to null so the fragment holds no views.
 */
package com.welnovo.fxhealth.health.ProSupport;

import android.view.View;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class MyFragment2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.health.ProSupport.MyFragment2 target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.list_pro, "field 'mProList'");
    target.mProList = (com.welnovo.fxhealth.view.FitViewPagerListView) view;
    view = finder.findRequiredView(source, R.id.pro_card_image, "field 'mProCardImage'");
    target.mProCardImage = (android.widget.ImageView) view;
  }

  public static void reset(com.welnovo.fxhealth.health.ProSupport.MyFragment2 target) {
    target.mProList = null;
    target.mProCardImage = null;
  }
}
