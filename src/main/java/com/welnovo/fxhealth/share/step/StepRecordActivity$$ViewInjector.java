/*
 * Binds the step record screen's views. inject looks up the placeholder layout and the expandable
 * list by id inside source, then casts them into the target's two fields. reset sets both fields
 * back to null.
 */
package com.welnovo.fxhealth.share.step;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class StepRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StepRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_text_no, "field 'show_text_no'");
    target.show_text_no = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.step_record, "field 'mMyRecord'");
    target.mMyRecord = (ExpandableListView) view;
  }

  public static void reset(StepRecordActivity target) {
    target.show_text_no = null;
    target.mMyRecord = null;
  }
}
