/*
 * Binds the seven widget fields of ForgetPasswordActivity to views in its layout and clears them
 * again. inject looks up each id in source through the ButterKnife finder and casts the view to
 * the field's widget type. reset nulls the same seven fields so the activity stops holding the
 * views.
 */
package com.welnovo.fxhealth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so an id absent from source fails at once with the
   * quoted field text in the error rather than leaving the field null. A view of a different class
   * fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.findpasswordtitle, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.find_password_request_verfiy_code_textview, "field 'mFindPasswordRequestVerfiyCodeTextview'");
    target.mFindPasswordRequestVerfiyCodeTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.find_password_num, "field 'mFindPasswordNum'");
    target.mFindPasswordNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_password_verfiy_code_edit_text, "field 'mFindPasswordVerfiyCodeEditText'");
    target.mFindPasswordVerfiyCodeEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_password_edit_text, "field 'mFindPasswordEditText'");
    target.mFindPasswordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_password_button, "field 'mFindPasswordButton'");
    target.mFindPasswordButton = (Button) view;
    view = finder.findRequiredView(source, R.id.find_password_first_edit_text, "field 'mFindPasswordFirstEditText'");
    target.mFindPasswordFirstEditText = (EditText) view;
  }

  /**
   * Clears exactly the fields inject assigned, in the same order.
   */
  public static void reset(com.welnovo.fxhealth.ForgetPasswordActivity target) {
    target.mTitleTextView = null;
    target.mFindPasswordRequestVerfiyCodeTextview = null;
    target.mFindPasswordNum = null;
    target.mFindPasswordVerfiyCodeEditText = null;
    target.mFindPasswordEditText = null;
    target.mFindPasswordButton = null;
    target.mFindPasswordFirstEditText = null;
  }
}
