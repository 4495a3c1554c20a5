/*
 * Binds the three views InsurantActivity needs by resource id. inject finds and casts each view,
 * and reset clears the same fields to null.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class InsurantActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the layout. The text is the field
   * description used in that failure, and each cast has to match the view type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.InsurantActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_imgview, "field 'mAddImageView'");
    target.mAddImageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
    target.mTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurant_listView, "field 'mInsurantListView'");
    target.mInsurantListView = (ListView) view;
  }

  /**
   * Clears the same fields that inject sets, so the activity holds no view references afterwards.
   */
  public static void reset(com.welnovo.fxhealth.person.InsurantActivity target) {
    target.mAddImageView = null;
    target.mTips = null;
    target.mInsurantListView = null;
  }
}
