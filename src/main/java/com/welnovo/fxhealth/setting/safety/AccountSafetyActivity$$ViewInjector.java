/*
 * Binds the six account-safety widgets from a view source into AccountSafetyActivity's fields, and
 * unbinds them again. inject must run after the layout is in place, and reset undoes exactly the
 * fields that inject wrote.
 */
package com.welnovo.fxhealth.setting.safety;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class AccountSafetyActivity$$ViewInjector
{
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the finder fail and
   * name the quoted field. Each cast assumes the widget class matches; for example, val_pwd must
   * be a TextView and layout_cleanpwd a LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, AccountSafetyActivity target, Object source)
  {
    View view = null;

    view = finder.findRequiredView(source, R.id.val_user_name, "field 'mUserNameTxt'");
    target.mUserNameTxt = ((TextView)view);

    view = finder.findRequiredView(source, R.id.layout_cleanpwd, "field 'mCleanPwd'");
    target.mCleanPwd = ((LinearLayout)view);

    view = finder.findRequiredView(source, R.id.val_pwd, "field 'mPwdTxt'");
    target.mPwdTxt = ((TextView)view);

    view = finder.findRequiredView(source, R.id.layout_pwd2, "field 'mSignPwdLayout'");
    target.mSignPwdLayout = ((LinearLayout)view);

    view = finder.findRequiredView(source, R.id.layout_user_name, "field 'mUserNameLayout'");
    target.mUserNameLayout = ((LinearLayout)view);

    view = finder.findRequiredView(source, R.id.layout_pwd, "field 'mPwdLayout'");
    target.mPwdLayout = ((LinearLayout)view);
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after this call.
   */
  public static void reset(AccountSafetyActivity target)
  {
    target.mUserNameTxt = null;
    target.mCleanPwd = null;
    target.mPwdTxt = null;
    target.mSignPwdLayout = null;
    target.mUserNameLayout = null;
    target.mPwdLayout = null;
  }
}
