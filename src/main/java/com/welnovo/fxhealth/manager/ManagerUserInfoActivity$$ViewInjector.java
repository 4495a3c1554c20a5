/*
 * Binds the seven views of the profile form from its layout into the activity's fields, and clears
 * them again. inject finds each id through the ButterKnife finder, which throws with the quoted
 * field description if a view is absent. It then casts each view to its field's type: two
 * EditTexts for name and ID number, two Spinners, a birthday text field, a back view and the
 * submit button.
 */
package com.welnovo.fxhealth.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ManagerUserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ManagerUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manager_my_IdNo, "field 'mMyIdNo'");
    target.mMyIdNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.back_text_view, "field 'mBackTextView'");
    target.mBackTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.manager_my_name, "field 'mMyName'");
    target.mMyName = (EditText) view;
    view = finder.findRequiredView(source, R.id.manager_my_sex, "field 'mMySex'");
    target.mMySex = (Spinner) view;
    view = finder.findRequiredView(source, R.id.manager_data_button, "field 'mDataButton'");
    target.mDataButton = (Button) view;
    view = finder.findRequiredView(source, R.id.manager_my_IdType, "field 'mMyIdType'");
    target.mMyIdType = (Spinner) view;
    view = finder.findRequiredView(source, R.id.manager_my_brithday, "field 'mMyBirthday'");
    target.mMyBirthday = (EditText) view;
  }

  /**
   * Nulls exactly the fields set in inject; adding a binding means adding it to both methods.
   */
  public static void reset(ManagerUserInfoActivity target) {
    target.mMyIdNo = null;
    target.mBackTextView = null;
    target.mMyName = null;
    target.mMySex = null;
    target.mDataButton = null;
    target.mMyIdType = null;
    target.mMyBirthday = null;
  }
}
