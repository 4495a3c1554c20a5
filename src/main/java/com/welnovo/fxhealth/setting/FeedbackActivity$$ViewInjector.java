/*
 * Binds the four FeedbackActivity views by id, including the back_layout container into
 * mExtraLayout, and reset nulls them all again.
 */
package com.welnovo.fxhealth.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails during inject.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'mExtraLayout'");
    target.mExtraLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.titleid, "field 'titleid'");
    target.titleid = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.phoneid, "field 'phoneid'");
    target.phoneid = (EditText) view;
  }

  public static void reset(FeedbackActivity target) {
    target.mExtraLayout = null;
    target.titleid = null;
    target.submit = null;
    target.phoneid = null;
  }
}
