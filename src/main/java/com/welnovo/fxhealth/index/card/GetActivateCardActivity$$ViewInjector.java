/*
 * Binds the views of the card activation form to the fields of GetActivateCardActivity, and clears
 * them again. inject looks up each of the twelve views by resource id in the given source and
 * casts it to the field's type. reset sets the same twelve fields back to null. The cast types
 * must match the widgets in the layout, or inject fails with a ClassCastException.
 */
package com.welnovo.fxhealth.index.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class GetActivateCardActivity$$ViewInjector
{
    /**
     * findRequiredView throws when the source has no view with the id, naming the quoted field in
     * its message, so every field is non-null once inject returns.
     */
    public static void inject(ButterKnife.Finder finder, GetActivateCardActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.get_card_idnum, "field \'mGetIdNum\'");
        target.mGetIdNum = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_card_button, "field \'mGetCardButton\'");
        target.mGetCardButton = (TextView) view;
        view = finder.findRequiredView(source, R.id.card_sex_spinner, "field \'mMySex\'");
        target.mMySex = (Spinner) view;
        view = finder.findRequiredView(source, R.id.get_other_phone, "field \'mGetCardPhone\'");
        target.mGetCardPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.jihuoTitle, "field \'mActivateTitle\'");
        target.mActivateTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.get_card_num, "field \'mGetCardNum\'");
        target.mGetCardNum = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_other_brithred, "field \'mGetCardBirthday\'");
        target.mGetCardBirthday = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_card_address, "field \'mGetAddress\'");
        target.mGetAddress = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_card_zipcode, "field \'mGetZipCode\'");
        target.mGetZipCode = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_card_name, "field \'mGetName\'");
        target.mGetName = (EditText) view;
        view = finder.findRequiredView(source, R.id.card_idtype_spinner, "field \'mMyIdType\'");
        target.mMyIdType = (Spinner) view;
        view = finder.findRequiredView(source, R.id.get_card_password, "field \'mGetCardPassword\'");
        target.mGetCardPassword = (EditText) view;
    }

    /**
     * Touches no views, only the target's fields, so it can run after the layout is gone; after
     * it, any use of these fields in the activity sees null.
     */
    public static void reset(GetActivateCardActivity target) {
        target.mGetIdNum = null;
        target.mGetCardButton = null;
        target.mMySex = null;
        target.mGetCardPhone = null;
        target.mActivateTitle = null;
        target.mGetCardNum = null;
        target.mGetCardBirthday = null;
        target.mGetAddress = null;
        target.mGetZipCode = null;
        target.mGetName = null;
        target.mMyIdType = null;
        target.mGetCardPassword = null;
    }
}
