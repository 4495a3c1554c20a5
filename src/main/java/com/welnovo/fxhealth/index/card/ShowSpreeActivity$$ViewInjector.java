/*
 * Binds the single ListView field of ShowSpreeActivity to the list_show_spree view using
 * findRequiredView. reset sets that field back to null.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ShowSpreeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.ShowSpreeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_show_spree, "field 'mShowSpree'");
    target.mShowSpree = (ListView) view;
  }

  public static void reset(com.welnovo.fxhealth.index.card.ShowSpreeActivity target) {
    target.mShowSpree = null;
  }
}
