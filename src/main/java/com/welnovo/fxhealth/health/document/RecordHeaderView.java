/*
 * Holds the views of a record header (user image, name, age, sex, check date and check time) found
 * under one container, and fills them all in one InitView call. Both fragments in this package
 * share it to render their header.
 */
package com.welnovo.fxhealth.health.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

public class RecordHeaderView {
	public View layout;
	public ImageView mUserImg;
	public TextView mUserName;
	public TextView mUserAge;
	public TextView mUserSex;
	public TextView mDate;
	public TextView mTime;

	/**
	 * Leaves every view null, so calling InitView on such an instance throws NullPointerException.
	 */
	public RecordHeaderView() {
		layout = null;
		mUserImg = null;
		mUserName = null;
		mUserAge = null;
		mUserSex = null;
		mDate = null;
		mTime = null;
	}

	public RecordHeaderView(View fatherView, int view_id) {
		// The children are looked up inside the container found by view_id, not in fatherView
		// directly.
		layout = fatherView.findViewById(view_id);
		mUserImg = (ImageView) layout.findViewById(R.id.user_img);
		mUserName = (TextView) layout.findViewById(R.id.user_name);
		mUserAge = (TextView) layout.findViewById(R.id.user_age);
		mUserSex = (TextView) layout.findViewById(R.id.user_sex);
		mDate = (TextView) layout.findViewById(R.id.check_date);
		mTime = (TextView) layout.findViewById(R.id.check_time);
	}

	/**
	 * Each argument goes to the view of the same position, so callers must pass them in this
	 * order.
	 */
	public void InitView(int userImgId, String userName, String userAge, String userSex,
			String checkDate, String checkTime) {
		mUserImg.setImageResource(userImgId);
		mUserName.setText(userName);
		mUserAge.setText(userAge);
		mUserSex.setText(userSex);
		mDate.setText(checkDate);
		mTime.setText(checkTime);
	}
}
