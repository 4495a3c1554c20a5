/*
 * Binds each view field of PersonFragment to its view in the inflated layout, and later clears
 * those fields. inject looks up eleven ids through the ButterKnife finder and casts each result to
 * the field's declared type: Button, RelativeLayout or TextView. reset sets the same eleven fields
 * to null. The quoted field names are only the descriptions passed to findRequiredView for its
 * error when an id cannot be found in source.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

/** Generated code from Butter Knife. Do not modify! */
public class PersonFragment$$ViewInjector {
  /**
   * Every lookup is required, so the layout must already contain all eleven ids. A missing id, or
   * a view of another class (ClassCastException), fails here, before any click handler uses the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.PersonFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mLoginButton = (Button) view;
    view = finder.findRequiredView(source, R.id.service_relativelayout, "field 'mService'");
    target.mService = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_me_text2, "field 'mPersonMeText2'");
    target.mPersonMeText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_relativelayout, "field 'mCollect'");
    target.mCollect = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_me_text, "field 'mPersonMeText'");
    target.mPersonMeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.exit_relativelayout, "field 'mExit'");
    target.mExit = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_relativelayout, "field 'mPerson'");
    target.mPerson = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_me_relativelayout, "field 'mPersonMe'");
    target.mPersonMe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_register_button, "field 'mRegisterButton'");
    target.mRegisterButton = (Button) view;
    view = finder.findRequiredView(source, R.id.safety_relativelayout, "field 'mSafety'");
    target.mSafety = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.message_relativelayout, "field 'mMessage'");
    target.mMessage = (RelativeLayout) view;
  }

  /**
   * Mirrors inject field for field. Once it runs, touching any of these fields throws
   * NullPointerException until inject is called again.
   */
  public static void reset(com.welnovo.fxhealth.person.PersonFragment target) {
    target.mLoginButton = null;
    target.mService = null;
    target.mPersonMeText2 = null;
    target.mCollect = null;
    target.mPersonMeText = null;
    target.mExit = null;
    target.mPerson = null;
    target.mPersonMe = null;
    target.mRegisterButton = null;
    target.mSafety = null;
    target.mMessage = null;
  }
}
