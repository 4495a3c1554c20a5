/*
 * Binds the four views MyEnjoyService needs by resource id. inject finds and casts each view, and
 * reset sets the same four fields back to null.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class MyEnjoyService$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the layout. The quoted text names the field
   * in that failure, and each cast must match the layout's view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.MyEnjoyService target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insurant_listView, "field 'mInsurantListView'");
    target.mInsurantListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
    target.mTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_imgview, "field 'add_imgview'");
    target.add_imgview = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) view;
  }

  /**
   * Clears the same four fields that inject sets, so the activity holds no view references
   * afterwards.
   */
  public static void reset(com.welnovo.fxhealth.person.MyEnjoyService target) {
    target.mInsurantListView = null;
    target.mTips = null;
    target.add_imgview = null;
    target.title_name = null;
  }
}
