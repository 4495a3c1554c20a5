/*
 * Binds the five view fields of SelectPersonActivity to views found by resource id, and clears
 * them again. inject must run before the activity sets the title or attaches listeners. Each
 * description string names the field in the error that ButterKnife raises when a required view is
 * missing.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class SelectPersonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.SelectPersonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_tv1, "field 'mCardTv1'");
    target.mCardTv1 = (CheckedTextView) view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackBttn'");
    target.mBackBttn = (Button) view;
    view = finder.findRequiredView(source, R.id.card_tv2, "field 'mCardTv2'");
    target.mCardTv2 = (CheckedTextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sure_button, "field 'mSureBttn'");
    target.mSureBttn = (Button) view;
  }

  /**
   * Sets all five fields to null, so the activity must not use them afterwards.
   */
  public static void reset(com.welnovo.fxhealth.index.card.SelectPersonActivity target) {
    target.mCardTv1 = null;
    target.mBackBttn = null;
    target.mCardTv2 = null;
    target.title = null;
    target.mSureBttn = null;
  }
}
