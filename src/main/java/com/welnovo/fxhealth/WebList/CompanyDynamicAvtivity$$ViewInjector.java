/*
 * Binds the view with id list_record into CompanyDynamicAvtivity.mListView through ButterKnife;
 * inject fails when the layout lacks that id, and reset clears the field.
 */
package com.welnovo.fxhealth.WebList;

import android.view.View;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.view.FitViewPagerListView;

public class CompanyDynamicAvtivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompanyDynamicAvtivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_record, "field 'mListView'");
    target.mListView = (FitViewPagerListView) view;
  }

  public static void reset(CompanyDynamicAvtivity target) {
    target.mListView = null;
  }
}
