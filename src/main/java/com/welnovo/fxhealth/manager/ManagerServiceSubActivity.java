/*
 * Runs a booking screen. The user enters a phone number, requests an SMS code, types the code and
 * submits a booking whose type is the title passed in the starting intent. A click on the code
 * view validates the number, posts an SMS request and starts a one-minute countdown that locks the
 * view. The submit button validates phone and code, then reads the saved profile from XmlDB. If
 * the profile is complete, it posts the booking; if not, it opens ManagerUserInfoActivity so the
 * profile can be filled in first.
 */
package com.welnovo.fxhealth.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.ManagerUserInfoBean;
import com.welnovo.fxhealth.model.ManagerUserInfoRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SMSBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ManagerServiceSubActivity extends BaseTempleActivity {
	@InjectView(R.id.manager_title)
	TextView mTitle;
	@InjectView(R.id.manager_verfiy_code_edit_text)
	EditText mCodeEditText;
	@InjectView(R.id.manager_data_button)
	Button mManagerButton;
	@InjectView(R.id.manager_num)
	EditText mPhoneNum;
	@InjectView(R.id.manager_verfiy_code_textview)
	TextView mCodeTextView;
	@InjectView(R.id.manager_context)
	TextView mContent;
	private ProgressDialog progressDialog;
	/**
	 * Countdown shared by the SMS click handler, which starts it, and onDestroy, which cancels it;
	 * it is created in initData.
	 */
	private RequestCode requestCode;
	private ProgressDialog smsProgressDialog;
	/**
	 * Booking type taken from the intent extra, shown as the heading and sent as the booking's
	 * type.
	 */
	private String title;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_manager_service_sub);
	}

	@Override

	public void initView() {
		// Two dialogs are kept apart so the booking request and the SMS request each show and
		// dismiss their own.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在预约，请稍后！");
		smsProgressDialog = new ProgressDialog(this);
		smsProgressDialog.setMessage("正在发送验证码...");
	}

	public void initData() {
		// 60000 ms total with a 1000 ms interval, so onTick fires about once a second for one
		// minute before onFinish.
		requestCode = new RequestCode(60000, 1000L);
		title = getIntent().getStringExtra("title");
		mTitle.setText(title);
	}

	public void initListener() {
		mCodeTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String phone = mPhoneNum.getText().toString();
				// validateMobile returns the pass message only when every check succeeds; on
				// failure it has already set the field error, so nothing more is done here.
				if ("参数验证通过！".equals(validateMobile(phone))) {
					SMSRequestBean smsRequestBean = new SMSRequestBean();
					SMSBean smsBean = new SMSBean();
					smsBean.mobilephone = phone;
					smsRequestBean.getMessageJson = smsBean;
					String jsonString = String2HealthModel.String2SMSRequestBean(smsRequestBean);
					Log.i("TAG", "jsonString-=====" + jsonString);
					// The header is added to the shared client before each post so the body is
					// sent as JSON.
					RestClient.client.addHeader("Content-Type", "application/json");
					RestClient.postJson(context, HealthApi.getSMSURL(), jsonString, //发送验证码接口
							new BaseAsyncHttpResponseHandler() {
								public void onStart() {
									super.onStart();
									// The countdown starts when the request starts, not on
									// success, so the code view stays locked for the full minute
									// even if the request fails.
									requestCode.start();
									smsProgressDialog.show();
								}

								public void onSuccess(int statusCode, String s) {
									Log.i("TAG", "s===============" + s);
									ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
									// The SMS endpoint's status sits in the messResponse wrapper
									// of ResponseBean, unlike the booking response below.
									String responseCode = responseBean.messResponse.status;
									String responseDesc = responseBean.messResponse.statusDesc;
									// A status of "1" means the code was sent; any other status
									// shows the server's own description.
									if ("1".equals(responseCode)) {
										UIHelper.showToast(context, "验证码已经发到手机，请注意查收..");
									} else {
										UIHelper.showToast(ManagerServiceSubActivity.this,responseDesc);
									}
									smsProgressDialog.dismiss();
								}

								public void onFailure(int statusCode, Throwable error, String errorResponse) {
									smsProgressDialog.dismiss();
								}
							});
				}
			}
		});

		mManagerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String phone = mPhoneNum.getText().toString();
				String code = mCodeEditText.getText().toString();
				// validateLoginForm checks only the phone length, not its prefix, plus a
				// six-character code.
				if ("参数验证通过！".equals(validateLoginForm(phone, code))) {
					ManagerUserInfoRequestBean managerUserInfoRequestBean = new ManagerUserInfoRequestBean();
					ManagerUserInfoBean managerUserInfoBean = new ManagerUserInfoBean();
					managerUserInfoBean.contactno = phone;
					managerUserInfoBean.checkcode = code;
					managerUserInfoBean.content = mContent.getText().toString();
					managerUserInfoBean.type = title;
					// Each profile value defaults to an empty string when the key has never been
					// saved, which the completeness check below treats as missing.
					String userID = XmlDB.getInstance(context).getKeyString("userID", "");
					Log.i("TAG", "userID======================" + userID);
					String fillName = XmlDB.getInstance(context).getKeyString("fillName", "");
					String gender = XmlDB.getInstance(context).getKeyString("gender", "");
					String idType = XmlDB.getInstance(context).getKeyString("idType", "");
					String idNumber = XmlDB.getInstance(context).getKeyString("idNumber", "");
					String birthDate = XmlDB.getInstance(context).getKeyString("birthDate", "");

					Log.i("TAG", "aaaaaaaaa====" + fillName + gender + idType + idNumber + birthDate);
					// All five profile fields must be non-empty to book; userID is sent but not
					// checked. ManagerUserInfoActivity writes these same keys on a successful
					// save.
					if (!fillName.equals("") && !gender.equals("") && !idType.equals("") && !idNumber.equals("") && !birthDate.equals("")) {
						managerUserInfoBean.userid = userID;
						managerUserInfoBean.name = fillName;
						managerUserInfoBean.gender = gender;
						managerUserInfoBean.idtype = idType;
						managerUserInfoBean.idno = idNumber;
						managerUserInfoBean.birthday = birthDate;
						managerUserInfoRequestBean.addReseJson = managerUserInfoBean;
						String jsonString = String2HealthModel.String2ManagerUserInfoRequestBean(managerUserInfoRequestBean);
						Log.i("TAG", "jsonString-=====" + jsonString);
						RestClient.client.addHeader("Content-Type", "application/json");
						RestClient.postJson(context, HealthApi.CHANGE_MANAGER_INFO,
								jsonString,
								new BaseAsyncHttpResponseHandler() {
									public void onStart() {
										super.onStart();
										progressDialog.show();
									}

									public void onSuccess(int statusCode, String s) {
										Log.i("TAG", "s===============" + s);
										ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
										// The booking endpoint reports its status in the
										// responseAddRese wrapper.
										String responseCode = responseBean.responseAddRese.status;
										String responseDesc = responseBean.responseAddRese.statusDesc;
										UIHelper.showToast(context, responseDesc);
										if ("1".equals(responseCode)) {
											UIHelper.showToast(context, responseDesc);
											progressDialog.dismiss();
											// On success this screen closes and the booking list
											// activity opens in its place.
											finish();
											Intent intent = new Intent(ManagerServiceSubActivity.this, ManagerServiceActivity.class);
											startActivity(intent);
										} else {
											UIHelper.showToast(ManagerServiceSubActivity.this, responseDesc);
											progressDialog.dismiss();
										}
									}

									public void onFailure(int statusCode, Throwable error, String errorResponse) {
										progressDialog.dismiss();
									}
								});
					} else {
						// An incomplete profile sends the user to the profile form; the booking
						// itself is not sent.
						Intent intent = new Intent(context, ManagerUserInfoActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}

	public void initIntent() {
	}

	/**
	 * Inner countdown that disables the code view while it runs and restores it when time is up;
	 * it touches the activity's views, so it must be cancelled when the activity is destroyed.
	 */
	class RequestCode extends CountDownTimer {
		public RequestCode(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			mCodeTextView.setText("获取验证码");
			mCodeTextView.setClickable(true);
			mCodeTextView
					.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
		}

		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, e.g. 42500 ms remaining gives 42; clickability and colour
			// are reset on every tick.
			mCodeTextView.setText("请等待60秒(" + millisUntilFinished / 1000L + ")");
			mCodeTextView.setClickable(false);
			mCodeTextView
					.setBackgroundColor(getResources().getColor(R.color.grey));
		}
	}

	/**
	 * Returns the pass message or the first failing message; the first failure also sets an error
	 * on the phone field and focuses it.
	 */
	public String validateMobile(String username) {
		String validate = "参数验证通过！";
		if (StringUtils.StringIsEmpty(username)) {
			validate = "帐号不能为空！";
			mPhoneNum.setError(validate);
			mPhoneNum.requestFocus();
			return validate;
		}
		if (username.length() != 11) {
			validate = "请输入11位手机号码！";
			mPhoneNum.setError(validate);
			mPhoneNum.requestFocus();
			return validate;
		}
		// The length check above guarantees at least two characters. The number must then start
		// with 13, 14, 15, 17 or 18, so a number starting with 16 is rejected.
		if ((!username.substring(0, 2).equals("13")) && (!username.substring(0, 2).equals("15")) && (!username.substring(0, 2).equals("18")) && (!username.substring(0, 2).equals("14")) && (!username.substring(0, 2).equals("17"))) {
			validate = "手机号码不合法";
			mPhoneNum.setError(validate);
			mPhoneNum.requestFocus();
			return validate;
		}
		return validate;
	}

	/**
	 * Checks the phone field, then the code field, and stops at the first failure, so only one
	 * field shows an error at a time.
	 */
	public String validateLoginForm(String username, String password) {
		String validate = "参数验证通过！";
		if (StringUtils.StringIsEmpty(username)) {
			validate = "帐号不能为空！";
			mPhoneNum.setError(validate);
			mPhoneNum.requestFocus();
			return validate;
		}
		if (username.length() != 11) {
			validate = "请输入11位手机号码！";
			mPhoneNum.setError(validate);
			mPhoneNum.requestFocus();
			return validate;
		}
		if (StringUtils.StringIsEmpty(password)) {
			validate = "验证码不能为空";
			mCodeEditText.setError(validate);
			mCodeEditText.requestFocus();
			return validate;
		}
		// The code must be exactly six characters; its content is not checked.
		if (password.length() != 6) {
			validate = "请输入6位验证码";
			mCodeEditText.setError(validate);
			mCodeEditText.requestFocus();
			return validate;
		}
		return validate;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the activity is gone.
		requestCode.cancel();
		super.onDestroy();
	}
}
