/*
 * Binds CardInfoActivity's userName TextView and mTypeGrid GridView from source by id, casting
 * each found view; findRequiredView fails when either id is missing, and reset nulls both fields
 * so the activity stops referencing the views.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class CardInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.CardInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.grid_check_type, "field 'mTypeGrid'");
    target.mTypeGrid = (android.widget.GridView) view;
  }

  public static void reset(com.welnovo.fxhealth.index.card.CardInfoActivity target) {
    target.userName = null;
    target.mTypeGrid = null;
  }
}
