package com.welnovo.fxhealth.health.document;

import android.view.View;

import butterknife.ButterKnife;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;

public class CheckRecordFrag$$ViewInjector implements ButterKnife.Injector<CheckRecordFrag> {

  /**
   * Binds list_record to mListView. findRequiredView fails if that view is missing.
   */
  public void inject(ButterKnife.Finder finder, CheckRecordFrag target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.list_record, "field 'mListView'");
    target.mListView = (SwipeListView) view;
  }

  /**
   * Drops the view reference.
   */
  public void reset(CheckRecordFrag target) {
    target.mListView = null;
  }

}
