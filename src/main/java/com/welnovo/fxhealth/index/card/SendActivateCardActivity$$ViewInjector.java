/*
 * Binds the send_card_button view from the given source to the activity's mSendCard field through
 * the ButterKnife finder, and reset sets that field back to null so the activity no longer holds
 * the button.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class SendActivateCardActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SendActivateCardActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.send_card_button, "field 'mSendCard'");
    target.mSendCard = ((Button)view);
  }

  public static void reset(SendActivateCardActivity target)
  {
    target.mSendCard = null;
  }
}
