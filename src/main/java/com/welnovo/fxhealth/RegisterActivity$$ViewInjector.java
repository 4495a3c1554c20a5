/*
 * Binds RegisterActivity's widget fields to views in an inflated layout, and clears them again.
 * inject looks up each view by its resource id through the ButterKnife finder, casts it to the
 * declared widget type and writes it straight into the target's field. reset undoes this by
 * nulling the same seven fields. Because the fields are assigned directly, they must stay
 * accessible from this package.
 */
package com.welnovo.fxhealth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id stops injection and the error names the
   * field from the description string. A view whose type differs from the field fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    target.mRegisterRequestVerfiyCodeTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    target.mRegisterVerfiyCodeEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_first_edit_text, "field 'mRegisterFirstPasswordEditText'");
    target.mRegisterFirstPasswordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_num, "field 'mRegisterNum'");
    target.mRegisterNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    target.mRegisterPasswordButton = (Button) view;
    view = finder.findRequiredView(source, R.id.register_referees_edit_text, "field 'mRegisterRefereesEditText'");
    target.mRegisterRefereesEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_edit_text, "field 'mRegisterPasswordEditText'");
    target.mRegisterPasswordEditText = (EditText) view;
  }

  /**
   * Nulls exactly the fields inject sets, so the activity stops holding references to the views;
   * any field added to inject needs a matching line here.
   */
  public static void reset(RegisterActivity target) {
    target.mRegisterRequestVerfiyCodeTextview = null;
    target.mRegisterVerfiyCodeEditText = null;
    target.mRegisterFirstPasswordEditText = null;
    target.mRegisterNum = null;
    target.mRegisterPasswordButton = null;
    target.mRegisterRefereesEditText = null;
    target.mRegisterPasswordEditText = null;
  }
}
