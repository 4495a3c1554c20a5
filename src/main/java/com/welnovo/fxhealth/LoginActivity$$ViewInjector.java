/*
 * Binds LoginActivity's seven view fields to the views in its layout and later releases them.
 * inject looks up each view by id through the finder and casts it to that field's widget type, and
 * reset sets every one of those fields back to null.
 */
package com.welnovo.fxhealth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  /**
   * The quoted text names the field in the error ButterKnife raises when the id is not found in
   * source, so all seven ids must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_people, "field 'mLoginPeople'");
    target.mLoginPeople = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_button, "field 'mLoginRegisterTextView'");
    target.mLoginRegisterTextView = (Button) view;
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mLoginButton = (Button) view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'mLoginUsername'");
    target.mLoginUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.back_text_view, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_forget_text_view, "field 'mLoginForgetTextView'");
    target.mLoginForgetTextView = (TextView) view;
  }

  /**
   * Must clear exactly the fields that inject assigns, so a field added to inject needs a matching
   * line here.
   */
  public static void reset(LoginActivity target) {
    target.mLoginPeople = null;
    target.mLoginRegisterTextView = null;
    target.mLoginButton = null;
    target.mLoginUsername = null;
    target.mBack = null;
    target.mLoginPassword = null;
    target.mLoginForgetTextView = null;
  }
}
