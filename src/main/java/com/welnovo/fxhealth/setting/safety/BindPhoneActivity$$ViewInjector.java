/*
 * Binds BindPhoneActivity's title, phone and code inputs and its two buttons from a view source,
 * and nulls them again in reset. Each id is required and is cast to the field's type, so the
 * layout must hold a TextView title_name, the Buttons btn_bind and btn_code, and the EditTexts
 * edit_code and edit_phone_email.
 */
package com.welnovo.fxhealth.setting.safety;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class BindPhoneActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BindPhoneActivity target, Object source)
  {
    View view = null;

    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = ((TextView)view);

    view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBindBtn'");
    target.mBindBtn = ((Button)view);

    view = finder.findRequiredView(source, R.id.btn_code, "field 'mCodeBtn'");
    target.mCodeBtn = ((Button)view);

    view = finder.findRequiredView(source, R.id.edit_code, "field 'mCodeEdit'");
    target.mCodeEdit = ((EditText)view);

    view = finder.findRequiredView(source, R.id.edit_phone_email, "field 'mPhoneEdit'");
    target.mPhoneEdit = ((EditText)view);
  }

  /**
   * Clears exactly the five fields that inject wrote.
   */
  public static void reset(BindPhoneActivity target)
  {
    target.mTitleName = null;
    target.mBindBtn = null;
    target.mCodeBtn = null;
    target.mCodeEdit = null;
    target.mPhoneEdit = null;
  }
}
