/*
 * Binds MyMessageActivity's two view fields. inject looks up each id in source through finder,
 * which fails if the view is absent, then casts the view to the field's type and stores it. reset
 * sets both fields back to null.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;

public class MyMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.MyMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_listView, "field 'mMessageListView'");
    target.mMessageListView = (SwipeListView) view;
    view = finder.findRequiredView(source, R.id.msg_tips, "field 'mTips'");
    target.mTips = (TextView) view;
  }

  public static void reset(com.welnovo.fxhealth.person.MyMessageActivity target) {
    target.mMessageListView = null;
    target.mTips = null;
  }
}
