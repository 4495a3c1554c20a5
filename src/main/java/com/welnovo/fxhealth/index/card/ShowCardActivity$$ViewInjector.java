/*
 * Binds the three widgets that ShowCardActivity marks with @InjectView to views found by id in the
 * given source, casting each to its field type. reset nulls the same three fields, so the activity
 * stops holding references to those views.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ShowCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.index.card.ShowCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mCardUserName'");
    target.mCardUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_gift_button, "field 'mCardGift'");
    target.mCardGift = (Button) view;
    view = finder.findRequiredView(source, R.id.card_back_button, "field 'mCardBackButton'");
    target.mCardBackButton = (Button) view;
  }

  public static void reset(com.welnovo.fxhealth.index.card.ShowCardActivity target) {
    target.mCardUserName = null;
    target.mCardGift = null;
    target.mCardBackButton = null;
  }
}
