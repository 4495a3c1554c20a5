/*
 * Binds the eleven view fields of ShowPersonalDataActivity to their ids in the activity's content
 * and clears them again. inject looks up each id through the ButterKnife finder and casts it to
 * the field's type: ten TextViews and one Button. reset sets the same eleven fields to null. The
 * quoted field names are only the descriptions findRequiredView uses when an id cannot be found.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

/** Generated code from Butter Knife. Do not modify! */
public class ShowPersonalDataActivity$$ViewInjector {
  /**
   * Must run after the content view is set, because every lookup is required. A missing id, or a
   * view of another class, fails here with an exception instead of later in initData.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.ShowPersonalDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_my_account, "field 'mMyAccount'");
    target.mMyAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_my_referees_zhi, "field 'mRefereesZhi'");
    target.mRefereesZhi = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_my_birthday, "field 'mBirthday'");
    target.mBirthday = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_my_IdType, "field 'mMyIdType'");
    target.mMyIdType = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_data_button, "field 'mDataButton'");
    target.mDataButton = (Button) view;
    view = finder.findRequiredView(source, R.id.person_my_referees, "field 'mReferees'");
    target.mReferees = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_zipCode, "field 'mMyZipCode'");
    target.mMyZipCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_my_name, "field 'mMyName'");
    target.mMyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_IdNo, "field 'mMyIdNo'");
    target.mMyIdNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_address, "field 'mMyAddress'");
    target.mMyAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_my_sex, "field 'mMySex'");
    target.mMySex = (TextView) view;
  }

  /**
   * Mirrors inject exactly. After it runs, any use of these fields throws NullPointerException.
   */
  public static void reset(com.welnovo.fxhealth.person.ShowPersonalDataActivity target) {
    target.mMyAccount = null;
    target.mRefereesZhi = null;
    target.mBirthday = null;
    target.mMyIdType = null;
    target.mDataButton = null;
    target.mReferees = null;
    target.mMyZipCode = null;
    target.mMyName = null;
    target.mMyIdNo = null;
    target.mMyAddress = null;
    target.mMySex = null;
  }
}
