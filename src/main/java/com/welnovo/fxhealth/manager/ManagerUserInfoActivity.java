/*
 * Runs a form that edits the user's profile: name, gender, ID type, ID number and birthday. The
 * birthday field opens a date picker that starts from today and then from the last chosen date.
 * Submitting checks the ID number, posts the form as JSON and, on status "1", saves the five
 * values under the XmlDB keys that the booking screen reads to decide whether a profile is
 * complete.
 */
package com.welnovo.fxhealth.manager;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.UserInfoBean;
import com.welnovo.fxhealth.model.UserInfoRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ManagerUserInfoActivity extends BaseTempleActivity {
	
	@InjectView(R.id.manager_my_name)
	EditText mMyName;
	@InjectView(R.id.back_text_view)
	TextView mBackTextView;
	@InjectView(R.id.manager_my_sex)
	Spinner mMySex;
	@InjectView(R.id.manager_data_button)
	Button mDataButton;
	@InjectView(R.id.manager_my_IdType)
	Spinner mMyIdType;
	@InjectView(R.id.manager_my_IdNo)
	EditText mMyIdNo;
	@InjectView(R.id.manager_my_brithday)
	EditText mMyBirthday;
	
	/**
	 * Formats the current time as digits so year, month and day can be cut out by position.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat  df = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * The date the picker opens on: today at first, and the last chosen date afterwards.
	 */
	private int mMinDay;
	private int mMinMonth;
	private int mMinYear;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_manager_user_info);
	}

	@Override
	public void initView() {
		mMinDay = Integer.parseInt(df.format(new Date()).substring(6,8));
		// Characters 4 to 6 hold the month; one is subtracted because DatePickerDialog months are
		// zero-based, so the third month becomes 2.
		mMinMonth = Integer.parseInt(df.format(new Date()).substring(4,6))-1;//月份比实际数字小1
		mMinYear = Integer.parseInt(df.format(new Date()).substring(0,4));
		// Not focusable, so a tap reaches the click listener and the picker instead of the
		// keyboard.
		mMyBirthday.setFocusable(false);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		mBackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		mDataButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Only the ID number is validated; the name, spinner choices and birthday are sent
				// as they are.
				if ("参数验证通过！".equals(validateIdNo(mMyIdNo.getText().toString()))) {
					String fillName = mMyName.getText().toString();
					String idNo = mMyIdNo.getText().toString();
					// The spinners send the display text of their selected item.
					String idType =mMyIdType.getSelectedItem().toString();
					String sex = mMySex.getSelectedItem().toString();
					String birthday = mMyBirthday.getText().toString();
					UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
					UserInfoBean userInfoBean = new UserInfoBean();
					userInfoBean.fullname = fillName;
					userInfoBean.idtype = idType;
					userInfoBean.idnumber = idNo;
					userInfoBean.gender = sex;
					userInfoBean.birthdate = birthday;
					userInfoRequestBean.modifyUserJson = userInfoBean;
					String jsonString = String2HealthModel.String2UserInfoRequestBean(userInfoRequestBean);
					Log.i("TAG", "jsonString-=====" + jsonString.length());
					RestClient.client.addHeader("Content-Type", "application/json");
					RestClient.postJson(context, HealthApi.changeUserInfoURL(), jsonString,
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();								
						}
						@Override
						public void onSuccess(int statusCode, String responseString) {
							Log.i("TAG", "s===============" + responseString);
							ResponseBean responseBean = String2HealthModel.string2ResponseBean(responseString);
							String responseCode = responseBean.responseInfo.status;
							String responseDesc = responseBean.responseInfo.statusDesc;
							// Status "1" saves the values locally. Once all five are non-empty,
							// the booking screen's completeness check passes; finish only
							// schedules closing, so the saves still run.
							if ("1".equals(responseCode)) {
								UIHelper.showToast(context, "修改成功");
								ManagerUserInfoActivity.this.finish();
								//修改数据库储存的数据
								XmlDB.getInstance(ManagerUserInfoActivity.this).saveKey("fillName", userInfoBean.fullname);
								XmlDB.getInstance(ManagerUserInfoActivity.this).saveKey("gender", userInfoBean.gender);
								XmlDB.getInstance(ManagerUserInfoActivity.this).saveKey("idType", userInfoBean.idtype);
								XmlDB.getInstance(ManagerUserInfoActivity.this).saveKey("idNumber", userInfoBean.idnumber);
								XmlDB.getInstance(ManagerUserInfoActivity.this).saveKey("birthDate", userInfoBean.birthdate);
							} else if ("4".equals(responseCode)) {
								UIHelper.showToast(context,responseDesc );
							}

						}
						@Override
						public void onFailure(int statusCode, Throwable error,
								String content) {
							UIHelper.showToast(context, "响应超时");
						}
					});
				}	
			}
			});
		mMyBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				DatePickerDialog dpd = new DatePickerDialog(ManagerUserInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
			        @Override
			        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			            setDate(year, month, day);
			        }
			    }, mMinYear, mMinMonth,mMinDay);
				dpd.show();
			}
		});
		
	}
	/**
	 * Stores the chosen date so the next picker opens on it. The text has no zero padding, e.g.
	 * month index 0 and day 5 give "-1-5" after the year.
	 */
	private void setDate(int y, int m, int d) {
		mMinYear = y;
		mMinMonth = m;
		mMinDay = d;
		mMyBirthday.setText(new StringBuilder().append(y).append("-").append(m + 1).append("-").append(d).toString());
	}
	@Override
	public void initIntent() {
		
	}
	/**
	 * Returns the pass message unless the ID number is empty or not exactly 18 characters; either
	 * failure sets the error on that field and focuses it.
	 */
	public String validateIdNo(String idNo) {
		String validate = "参数验证通过！";

		if (StringUtils.StringIsEmpty(idNo)) {
			validate = "帐号不能为空！";
			mMyIdNo.setError(validate);
			mMyIdNo.requestFocus();
		} else if (idNo.length() != 18) {
			validate = "请输入18位身份证号！";
			mMyIdNo.setError(validate);
			mMyIdNo.requestFocus();
		}

		return validate;
	}
}
