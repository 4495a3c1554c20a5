/*
 * Binds ViewPagerFragment's mImageView to the view with id view_pager_image_view inside source,
 * failing through findRequiredView when it is absent; reset nulls the field so the view is no
 * longer referenced.
 */
package com.welnovo.fxhealth.index;

import android.view.View;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.ViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_image_view, "field 'mImageView'");
    target.mImageView = (android.widget.ImageView) view;
  }

  public static void reset(com.welnovo.fxhealth.index.ViewPagerFragment target) {
    target.mImageView = null;
  }
}
