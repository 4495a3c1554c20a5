/*
 * Binds the authorization fragment's five widgets from the inflated layout to its fields and
 * clears them again, so inject must run before the fragment touches those fields.
 */
package com.welnovo.fxhealth.health.document;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;
import com.jasonchen.base.view.ExamRadioButton;

public class HealthAuthorizeFrag$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the quoted field name in the
   * message instead of leaving a null field, and each cast fails if the layout holds another
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final HealthAuthorizeFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ryes, "field 'radio'");
    target.radio = (ExamRadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_text, "field 'mAuthorText'");
    target.mAuthorText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_confirm2, "field 'mConfirm'");
    target.mConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.no_agree, "field 'no_agree'");
    target.no_agree = (TextView) view;
  }

  /**
   * Drops every view reference so the fragment no longer holds the destroyed view hierarchy.
   */
  public static void reset(HealthAuthorizeFrag target) {
    target.radio = null;
    target.tvState = null;
    target.mAuthorText = null;
    target.mConfirm = null;
    target.no_agree = null;
  }
}
