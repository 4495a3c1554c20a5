/*
 * Binds the six views of CallUsActivity by id into its fields, casting each found view to the
 * field's widget type.
 */
package com.welnovo.fxhealth.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class CallUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallUsActivity target, Object source) {
    View view;
    // findRequiredView gets the field description for its error message, so a layout missing any
    // of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.call_us_weibo, "field 'mCallUsWeibo'");
    target.mCallUsWeibo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.call_us_phone, "field 'mCallUsPhone'");
    target.mCallUsPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_us_email, "field 'mCallUsEmail'");
    target.mCallUsEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_us_http, "field 'mCallUsHttp'");
    target.mCallUsHttp = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgOne, "field 'imgOne'");
    target.imgOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgTwo, "field 'imgTwo'");
    target.imgTwo = (ImageView) view;
  }

  /**
   * Clears every bound field, so the activity holds no view references after reset.
   */
  public static void reset(CallUsActivity target) {
    target.mCallUsWeibo = null;
    target.mCallUsPhone = null;
    target.mCallUsEmail = null;
    target.mCallUsHttp = null;
    target.imgOne = null;
    target.imgTwo = null;
  }
}
