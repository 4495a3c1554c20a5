/*
 * Binds the six TextView fields of ShowCustomeActivity to views found by id in the given source,
 * using findRequiredView for each. reset sets all six fields back to null. The order of the
 * lookups does not matter, because each lookup writes its own field.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ShowCustomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.ShowCustomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_tv1, "field 'mCardTv1'");
    target.mCardTv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_tv4, "field 'mCardTv4'");
    target.mCardTv4 = (TextView) view;
    // sure_button is cast to TextView, which matches the declared type of mSure rather than a
    // Button.
    view = finder.findRequiredView(source, R.id.sure_button, "field 'mSure'");
    target.mSure = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_tv3, "field 'mCardTv3'");
    target.mCardTv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_tv5, "field 'mCardTv5'");
    target.mCardTv5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_tv2, "field 'mCardTv2'");
    target.mCardTv2 = (TextView) view;
  }

  public static void reset(com.welnovo.fxhealth.index.card.ShowCustomeActivity target) {
    target.mCardTv1 = null;
    target.mCardTv4 = null;
    target.mSure = null;
    target.mCardTv3 = null;
    target.mCardTv5 = null;
    target.mCardTv2 = null;
  }
}
