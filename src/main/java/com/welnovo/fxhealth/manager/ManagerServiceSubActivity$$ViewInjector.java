/*
 * Binds the six views of the service-booking screen from its layout into the activity's fields,
 * and clears them again. inject looks up each id through the ButterKnife finder, which throws with
 * the quoted field description if a view is missing. It then casts each view to the widget type
 * its field declares. reset nulls the same six fields so the activity stops holding the views.
 */
package com.welnovo.fxhealth.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ManagerServiceSubActivity$$ViewInjector {
  /**
   * The order of lookups does not matter, but each id must exist in the inflated layout or
   * injection stops at that field.
   */
  public static void inject(ButterKnife.Finder finder, ManagerServiceSubActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manager_verfiy_code_edit_text, "field 'mCodeEditText'");
    target.mCodeEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.manager_data_button, "field 'mManagerButton'");
    target.mManagerButton = (Button) view;
    view = finder.findRequiredView(source, R.id.manager_num, "field 'mPhoneNum'");
    target.mPhoneNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.manager_verfiy_code_textview, "field 'mCodeTextView'");
    target.mCodeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.manager_context, "field 'mContent'");
    target.mContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.manager_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
  }

  /**
   * Every field set in inject is cleared here, so the two methods must be kept in step when a view
   * is added.
   */
  public static void reset(ManagerServiceSubActivity target) {
    target.mCodeEditText = null;
    target.mManagerButton = null;
    target.mPhoneNum = null;
    target.mCodeTextView = null;
    target.mContent = null;
    target.mTitle = null;
  }
}
