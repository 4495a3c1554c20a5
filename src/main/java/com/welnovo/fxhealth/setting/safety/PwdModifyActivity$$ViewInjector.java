/*
 * Binds PwdModifyActivity's user-name label and its old, new and confirm password inputs from a
 * view source, and nulls them again in reset. Every id is required and is cast to the field's
 * widget type, so a layout that lacks edit_old_pwd, for example, makes injection fail instead of
 * leaving the field null.
 */
package com.welnovo.fxhealth.setting.safety;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class PwdModifyActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PwdModifyActivity target, Object source)
  {
    View view = null;

    view = finder.findRequiredView(source, R.id.edit_new_confirm, "field 'mConfirmPwd'");
    target.mConfirmPwd = ((EditText)view);

    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = ((TextView)view);

    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'mNewPwd'");
    target.mNewPwd = ((EditText)view);

    view = finder.findRequiredView(source, R.id.edit_old_pwd, "field 'mOldPwd'");
    target.mOldPwd = ((EditText)view);
  }

  public static void reset(PwdModifyActivity target)
  {
    target.mConfirmPwd = null;
    target.mUserName = null;
    target.mNewPwd = null;
    target.mOldPwd = null;
  }
}
