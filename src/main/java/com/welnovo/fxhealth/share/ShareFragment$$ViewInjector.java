/*
 * Binds ShareFragment's four views by resource id: three RelativeLayout rows and the tool
 * GridView. inject finds each required view in the source and casts it into the matching field,
 * and reset nulls all four fields again.
 */
package com.welnovo.fxhealth.share;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ShareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.share.ShareFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_survey_rl, "field 'mQuestionSurvey'");
    target.mQuestionSurvey = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.offline_rl, "field 'mOffline'");
    target.mOffline = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.index_grid_view, "field 'mIndexGridView'");
    target.mIndexGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.ask_doctor_rl, "field 'mAskDoctor'");
    target.mAskDoctor = (RelativeLayout) view;
  }

  /**
   * Sets each field to null; calling inject again fills them from a new source.
   */
  public static void reset(com.welnovo.fxhealth.share.ShareFragment target) {
    target.mQuestionSurvey = null;
    target.mOffline = null;
    target.mIndexGridView = null;
    target.mAskDoctor = null;
  }
}
