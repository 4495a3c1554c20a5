/*
 * Binds the five text views of the activation result screen to GetActivateCardActivity2's fields
 * by resource id, and clears them in reset. findRequiredView throws if an id is absent from the
 * source, so each field is set once inject returns; reset nulls all five.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class GetActivateCardActivity2$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, GetActivateCardActivity2 target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.card_tv1, "field \'mCardTv1\'");
        target.mCardTv1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.card_tv2, "field \'mCardTv2\'");
        target.mCardTv2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.card_tv4, "field \'mCardTv4\'");
        target.mCardTv4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.card_tv3, "field \'mCardTv3\'");
        target.mCardTv3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.card_tv5, "field \'mCardTv5\'");
        target.mCardTv5 = (TextView) view;
    }

    /**
     * Only clears fields and looks up no views.
     */
    public static void reset(GetActivateCardActivity2 target) {
        target.mCardTv1 = null;
        target.mCardTv2 = null;
        target.mCardTv4 = null;
        target.mCardTv3 = null;
        target.mCardTv5 = null;
    }
}
