/*
 * Binds the five view fields of GetCardActivity to views found by resource id, and clears them
 * again. inject must run before any listener of the activity reads these fields. The text passed
 * to findRequiredView names the field for the error that ButterKnife raises when a required view
 * is missing.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class GetCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.GetCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_card_code_textview, "field 'mGetCardCodeTextView'");
    target.mGetCardCodeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_card_num, "field 'mGetCardNum'");
    target.mGetCardNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_card_code_edittext, "field 'mGetCardCodeEditText'");
    target.mGetCardCodeEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_card_button, "field 'mGetCardButton'");
    target.mGetCardButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_card__username_edit_text, "field 'mGetCardUserName'");
    target.mGetCardUserName = (EditText) view;
  }

  /**
   * Sets all five fields to null, so any code that touches them afterwards gets a
   * NullPointerException.
   */
  public static void reset(com.welnovo.fxhealth.index.card.GetCardActivity target) {
    target.mGetCardCodeTextView = null;
    target.mGetCardNum = null;
    target.mGetCardCodeEditText = null;
    target.mGetCardButton = null;
    target.mGetCardUserName = null;
  }
}
