/*
 * Connects the eight widget fields of RegisterEmailActivity to the views of an inflated layout and
 * clears them again. inject looks each view up by resource id through the supplied ButterKnife
 * finder, casts it to the field's widget type and assigns it. reset nulls the same fields. Both
 * methods write the activity's fields directly from this class, so those fields must stay
 * non-private and the two classes must stay in the same package.
 */
package com.welnovo.fxhealth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RegisterEmailActivity$$ViewInjector
{
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source, so a layout without one of these ids stops injection at that view. A layout view of
   * another widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, RegisterEmailActivity target, Object source)
  {
    View refereesView = finder.findRequiredView(source, R.id.register_referees_edit_text, "field 'mRegisterRefereesEditText'");
    target.mRegisterRefereesEditText = ((EditText)refereesView);
    View registerButtonView = finder.findRequiredView(source, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    target.mRegisterPasswordButton = ((Button)registerButtonView);
    View numView = finder.findRequiredView(source, R.id.register_num, "field 'mRegisterNum'");
    target.mRegisterNum = ((EditText)numView);
    View verifyCodeView = finder.findRequiredView(source, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    target.mRegisterVerfiyCodeEditText = ((EditText)verifyCodeView);
    View emailView = finder.findRequiredView(source, R.id.register_email_text_view, "field 'mRegisterEmail'");
    target.mRegisterEmail = ((TextView)emailView);
    View requestCodeView = finder.findRequiredView(source, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    target.mRegisterRequestVerfiyCodeTextview = ((TextView)requestCodeView);
    View passwordView = finder.findRequiredView(source, R.id.register_password_edit_text, "field 'mRegisterPasswordEditText'");
    target.mRegisterPasswordEditText = ((EditText)passwordView);
    View firstPasswordView = finder.findRequiredView(source, R.id.register_password_first_edit_text, "field 'mRegisterFirstPasswordEditText'");
    target.mRegisterFirstPasswordEditText = ((EditText)firstPasswordView);
  }

  /**
   * Sets exactly the fields inject assigns, so any field added to inject has to be added here too.
   */
  public static void reset(RegisterEmailActivity target)
  {
    target.mRegisterRefereesEditText = null;
    target.mRegisterPasswordButton = null;
    target.mRegisterNum = null;
    target.mRegisterVerfiyCodeEditText = null;
    target.mRegisterEmail = null;
    target.mRegisterRequestVerfiyCodeTextview = null;
    target.mRegisterPasswordEditText = null;
    target.mRegisterFirstPasswordEditText = null;
  }
}
