/*
 * Runs the email sign-up screen: it validates the address, requests a verification code, then
 * registers, logs in and loads the user profile as a chain of asynchronous calls. The send-code
 * click posts the address and starts a 60-second RequestCode countdown that locks the code link.
 * The register click validates all fields, posts a JSON body, and on status "1" posts a
 * password-grant login whose token is kept in mLoginAccess. getUserInfo then sends that token as a
 * bearer header, saves profile and credentials, and routes by the "index" intent extra. Every
 * request goes through the shared RestClient.client, whose headers are reset between steps.
 */
package com.welnovo.fxhealth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.LoginRecv;
import com.welnovo.fxhealth.bean.UserInfo;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.index.IndexFragment;
import com.welnovo.fxhealth.model.RegisterBean;
import com.welnovo.fxhealth.model.RegisterRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.utils.JPushUtil;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮箱注册界面
 */
public class RegisterEmailActivity extends BaseTempleActivity {
	@InjectView(R.id.register_referees_edit_text)
	EditText mRegisterRefereesEditText;
	@InjectView(R.id.register_password_button)
	Button mRegisterPasswordButton;
	@InjectView(R.id.register_num)
	EditText mRegisterNum;
	@InjectView(R.id.register_verfiy_code_edit_text)
	EditText mRegisterVerfiyCodeEditText;
	@InjectView(R.id.register_email_text_view)
	TextView mRegisterEmail;
	@InjectView(R.id.register_request_verfiy_code_textview)
	TextView mRegisterRequestVerfiyCodeTextview;
	@InjectView(R.id.register_password_edit_text)
	EditText mRegisterPasswordEditText;
	@InjectView(R.id.register_password_first_edit_text)
	EditText mRegisterFirstPasswordEditText;
	/**
	 * Built in initData and started when the send-code request begins, so initData has to run
	 * before the link can be clicked.
	 */
	private RequestCode requestCode;
	private ProgressDialog smsProgressDialog;
	private String checktime;
	/**
	 * Written by the login success callback and read by getUserInfo, which sends it as a bearer
	 * header and stores it.
	 */
	private String mLoginAccess;
	 /**
	  * Receives the result of JPushUtil.setAlias in getUserInfo; only MSG_SET_FAIL raises a toast,
	  * and every other message is ignored.
	  */
	 private Handler mJpushhandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					
				case JPushUtil.MSG_SET_FAIL:
					
					ViewHelper.showToast(context, "消息推送设置失败");
					break;
				 
				}

			}

		};
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_register_email);
	}

	@Override
	public void initView() {
		smsProgressDialog = new ProgressDialog(this);
		smsProgressDialog.setMessage("正在发送验证码...");
		// The referrer field's hint follows the shared IndexFragment.checktime flag: a value of 1
		// asks for an agent code, and any other value asks for a referrer.
		if (1 == IndexFragment.checktime) {// 代理人系统参数设置
			mRegisterRefereesEditText.setHint("代理人代码");
		} else {// 普通用户系统参数设置
			mRegisterRefereesEditText.setHint("推荐人");
		}
	}

	@Override
	public void initData() {
		// 60000 ms total with a tick every 1000 ms, which gives 60 one-second updates of the code
		// link.
		requestCode = new RequestCode(60000, 1000);
	}

	@Override
	public void initListener() {
		//邮箱注册页面注册按钮改变文字链接点击事件
		mRegisterEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The current screen is closed before RegisterActivity is started from context, so
				// back navigation does not return here.
				finish();
				
				Intent intent = new Intent(context,RegisterActivity.class);
			startActivity(intent);
			}
		});
		//邮箱注册页面，注册框的"获取验证码"点击事件
		mRegisterRequestVerfiyCodeTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String mobileString = mRegisterNum.getText().toString();// 获取邮箱
				// validateMobile also flags the field itself, and the request is sent only when it
				// returns the exact success sentinel.
				String validateMobileString = validateMobile(mobileString);// 验证邮箱
				// 验证通过
				if ("参数验证通过！".equals(validateMobileString)) {
					RequestParams params = new RequestParams();

					// The address goes into the path as the mailaddress query value, and the form
					// body is empty.
					RestClient.post(
							context,
							"/api/app/member/sendemail?mailaddress="
									+ mobileString,params,
							
							new BaseAsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									// The countdown and dialog start as soon as the request
									// begins, so the link stays locked for the full 60 s even if
									// sending fails.
									super.onStart();
									// 倒计时开始，时间60秒，间隔1秒
									requestCode.start();
									
									smsProgressDialog.show();
								}

								@Override
								public void onSuccess(int statusCode, String s) {
									Log.i("TAG", "s===============" + s);
									// A literal "0" body means failure. Any other body is parsed,
									// and its status is read from messResponse, where "1" is
									// success.
									if (s.equals("0")) {// 未通过/错误
										UIHelper.showToast(context,
												"验证码发送失败");
									} else {
										ResponseBean responseBean = String2HealthModel
												.string2ResponseBean(s);
										String status = responseBean.messResponse.status;
										String statusDesc = responseBean.messResponse.statusDesc;

										if ("1".equals(status)) {// 验证码发送成功
											UIHelper.showToast(context, "验证码已经发到手机，请注意查收...");
										} else {// 错误
											UIHelper.showToast(
													RegisterEmailActivity.this,
													statusDesc);
										}
									}

									// Reached on both success branches; onFailure dismisses the
									// dialog separately.
									smsProgressDialog.dismiss();
								}

								@Override
								public void onFailure(int statusCode,
										Throwable error, String s) {
									UIHelper.showToast(
											RegisterEmailActivity.this, "响应超时");
									smsProgressDialog.dismiss();
								}
							});

				}
			}
		});
		
		mRegisterPasswordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String userPhone = mRegisterNum.getText().toString();// 获取邮箱地址
				String verfyCode = mRegisterVerfiyCodeEditText.getText()
						.toString();// 获取验证码
				String Firstpassword = mRegisterFirstPasswordEditText.getText()
						.toString();// 获取密码
				String password = mRegisterPasswordEditText.getText()
						.toString();// 获取确认密码
				String referrer =mRegisterRefereesEditText.getText().toString();
				// The confirmation text is passed as the password2 parameter and the first entry
				// as password, so the length checks there apply mainly to the first entry.
				String validateLoginFormString = validateLoginForm(userPhone,
						password,Firstpassword,verfyCode);
				// 验证通过
				if ("参数验证通过！".equals(validateLoginFormString)) {

					RegisterRequestBean registerRequestBean = new RegisterRequestBean();

					RegisterBean registerBean = new RegisterBean();
					// The account is the email typed into mRegisterNum, and the password sent is
					// the first-entry field.
					registerBean.useraccount = userPhone;// 用户帐号 邮箱
					registerBean.password = Firstpassword;// 登录密码
					registerBean.checkcode = verfyCode;// 验证码
					registerBean.referrer = referrer;// 推荐人
					registerBean.registertype = "1";
					registerRequestBean.registerUserJson = registerBean;
					String jsonString = String2HealthModel
							.String2RegisterRequestBean(registerRequestBean);

					// This header stays on the shared client for later requests, which is why the
					// login step below overrides it.
					RestClient.client.addHeader("Content-Type",
							"application/json");
					
					RestClient.postJson(context,

					HealthApi.getRegisterURL(), jsonString,
							new BaseAsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									showLoad("正在注册...");
								}

								@Override
								public void onSuccess(int statusCode,
										String responseString) {
									Log.i("TAG", "s===============" + responseString);

									ResponseBean responseBean = String2HealthModel
											.string2ResponseBean(responseString);
									// The registration reply carries its status under
									// responseInfo, unlike the send-code reply, which uses
									// messResponse.
									String status = responseBean.responseInfo.status;
									String statusDesc = responseBean.responseInfo.statusDesc;
									String userID = responseBean.responseInfo.userID;
									String userCoreID = responseBean.responseInfo.userCoreID;

									if ("1".equals(status)) {// 邮箱注册成功
										UIHelper.showToast(context, statusDesc);

										// 设置请求头
										RestClient.client
												.addHeader(
														"Content-Type",
														"application/x-www-form-urlencoded");

										// The login reuses the address and first password from the
										// form. The Content-Type is switched back to form encoding
										// just before, because the JSON header from registration
										// is still set.
										RequestParams requestParams = new RequestParams();
										requestParams
												.add("username",
														mRegisterNum.getText().toString());
										requestParams
												.add("password",
														mRegisterFirstPasswordEditText
																.getText().toString());
										// Uses the OAuth 2.0 resource-owner password grant:
										// username, password and grant_type as form fields.
										requestParams.add("grant_type",
												"password");

										RestClient.post(
												context,
												HealthApi.getLoginURL(),
												requestParams,
												new BaseAsyncHttpResponseHandler() {
													@Override
													public void onStart() {
														super.onStart();
														// Swaps the registering dialog for the logging-in
														// dialog.
														disMisLoad();
														showLoad("正在登录...");
													}

													@Override
													public void onSuccess(
															int statusCode,
															String response) {
														LoginRecv lr = (LoginRecv) new LoginRecv()
																.fromJsonStr(response);
														// Success needs both a parsed object and para equal
														// to "成功". The token is stored before getUserInfo
														// runs because that method reads it.
														if (lr != null && "成功".equals(lr.para)) {
															showLoad("正在加载...");
															mLoginAccess = lr.access_token;
															getUserInfo();
														} else {
															disMisLoad();
															UIHelper.showToast(RegisterEmailActivity.this, "登录失败");
														}
													}

													public void onFailure(int statusCode, Throwable error,String response){
														Log.e("TAG","onFailure()：s===============" + response);
														disMisLoad();
														// The failure body is parsed the same way, and its
														// error_description is shown when it parses;
														// otherwise a generic login-failed toast appears.
														LoginRecv lr = (LoginRecv) new LoginRecv().fromJsonStr(response);
														 UIHelper.showToast(RegisterEmailActivity.this, lr == null ? "登录失败" : lr.error_description);
													}

												});
									} else if ("4".equals(status)) {
										// Statuses "4" and "3" show the server's description. Any
										// other non-"1" status shows nothing.
										UIHelper.showToast(
												RegisterEmailActivity.this,
												statusDesc);
									} else if ("3".equals(status)) {
										UIHelper.showToast(
												RegisterEmailActivity.this,
												statusDesc);
									}
									// Runs for every status, including right after the login
									// request has been queued.
									disMisLoad();

								}

								@Override
								public void onFailure(int statusCode,
										Throwable error, String s) {
									UIHelper.showToast(
											RegisterEmailActivity.this, "响应超时");
									disMisLoad();
								}
							});

				}

			}
		});
	}

	@Override
	public void initIntent() {

	}

	/**
	 * 邮箱注册界面的注册验证/获取验证码验证
	 */
	public String validateMobile(String username) {

		// Returned unchanged only when every check passes; callers compare against this exact
		// text.
		String resultString = "参数验证通过！";

		boolean ret;

		// An empty value is reported before the format is checked, and both errors are attached to
		// mRegisterNum and focus it.
		if (StringUtils.StringIsEmpty(username)) {
			resultString = "帐号不能为空！";
			mRegisterNum.setError(resultString);
			mRegisterNum.requestFocus();
		} else {
			ret = emailFormat(username);
			if (ret == false) {
				resultString = "邮箱输入不合法";
				mRegisterNum.setError(resultString);
				mRegisterNum.requestFocus();
			}
		}

		return resultString;
	}

	/**
	 * 邮箱注册验证
	 */
	public String validateLoginForm(String username, String password2,
			String password,String verfyCode) {

		// The checks run in a fixed order (address, code, first password, confirmation, match),
		// and the first failure decides the message and the field that gets focus.
		String resultString = "参数验证通过！";
		boolean ret;
		if (StringUtils.StringIsEmpty(username)) {
			resultString = "帐号不能为空！";
			mRegisterNum.setError(resultString);
			mRegisterNum.requestFocus();
		} else {
			ret = emailFormat(username);
			if (ret == false) {
				resultString = "邮箱输入不合法";
				mRegisterNum.setError(resultString);
				mRegisterNum.requestFocus();
			} else if (StringUtils.StringIsEmpty(verfyCode)) {
				resultString = "验证码不能为空";
				mRegisterVerfiyCodeEditText.setError(resultString);
				mRegisterVerfiyCodeEditText.requestFocus();
			} else if (StringUtils.StringIsEmpty(password)) {
				resultString = "密码不能为空";
				mRegisterFirstPasswordEditText.setError(resultString);
				mRegisterFirstPasswordEditText.requestFocus();
			} else if (password.length() < 6) {
				resultString = "密码位数不能少于6位";
				mRegisterFirstPasswordEditText.setError(resultString);
				mRegisterFirstPasswordEditText.requestFocus();
			} else if (password.length() > 18) {
				resultString = "密码位数不能多于18位";
				mRegisterFirstPasswordEditText.setError(resultString);
				mRegisterFirstPasswordEditText.requestFocus();
			} else if (StringUtils.StringIsEmpty(password2)) {
				resultString = "密码不能为空";
				mRegisterPasswordEditText.setError(resultString);
				mRegisterPasswordEditText.requestFocus();
			} else if (password2.length() < 6) {
				resultString = "密码位数不能少于6位";
				mRegisterPasswordEditText.setError(resultString);
				mRegisterPasswordEditText.requestFocus();
			}

			else if (!StringUtils.getString(password).equals(
					StringUtils.getString(password2))) {
				// A mismatch shows a centered toast instead of a field error.
				resultString = "两次密码不一样，请核对";
				UIHelper.showToastInCenter(context, "两次密码不一样，请核对");
			}
		}
		return resultString;
	}

	public void commitRegister(RequestParams params) {

	}

	/**
	 * 获取 用户相关信息
	 */
	private void getUserInfo() {
		// The bearer header is added to the shared client, so it also goes out with later requests
		// from that client.
		RestClient.client.addHeader("authorization", "Bearer " + mLoginAccess);
		RestClient.get(HealthApi.getUserInfoURL(),
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("TAG", "获取基本信息成功：s===============" + statusCode);
						UserInfo ui = (UserInfo) new UserInfo()
								.fromJsonStr(content);// 获取用户信息
						// With a null UserInfo nothing below runs, and the loading dialog stays
						// up.
						if (ui != null) {
							 // The alias is the registered email, and the outcome arrives through
							 // mJpushhandler.
							 JPushUtil.setAlias(context,mRegisterNum.getText().toString(),mJpushhandler);
							 ui.formatData();
							ViewHelper.saveUserInfo(RegisterEmailActivity.this,
									ui);// 保存用户信息
							// finish only schedules the close, so the saves and routing below
							// still run in this callback.
							finish();
							// Saves the logged-in flag, token, user name and first-entry password
							// under XmlDB keys.
							XmlDB.getInstance(RegisterEmailActivity.this)
									.saveKey("loign", true);
							XmlDB.getInstance(RegisterEmailActivity.this)
									.saveKey("access_token", mLoginAccess);
							XmlDB.getInstance(RegisterEmailActivity.this)
									.saveKey("userName",
											mRegisterNum.getText().toString());
							XmlDB.getInstance(RegisterEmailActivity.this)
									.savePassword(mRegisterFirstPasswordEditText
													.getText().toString());
						// A missing or empty "index" extra opens IndexActivity, and "1" opens
						// LoginActivity with a toast. Other values start nothing here.
						String index = getIntent().getStringExtra("index");
						if (StringUtils.StringIsEmpty(index)) {
							index = "";
						}
						Log.i("TAG", "index：index===============" + index);
						if (index.equals("")) {
							disMisLoad();

							Intent intent = new Intent(context,
									IndexActivity.class);
							startActivity(intent);
							finish();

						} else if (index.equals("1")) {
							disMisLoad();
							Toast.makeText(getApplicationContext(), "注册成功!登陆失败", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(context,
									LoginActivity.class);
							startActivity(intent);

						}
						}

					}

					// A failed profile request only hides the dialog; the saved token and screen
					// are left as they are.
					public void onFailure(int statusCode, Throwable error, String s) {
						disMisLoad();
					}

				});
	}

	/**
	 * 邮箱合法性判断
	 */
	public boolean emailFormat(String email) {
		boolean tag = true;
		final String pattern1 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		final Pattern pattern = Pattern.compile(pattern1);
		final Matcher mat = pattern.matcher(email);
		// The pattern is anchored at both ends, so find succeeds only when the whole string
		// matches.
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

	/**
	 * Locks the send-code link while counting down and unlocks it when time runs out; it is
	 * started only from the send-code request's onStart.
	 */
	class RequestCode extends CountDownTimer {
		public RequestCode(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label, clickability and colour so another code can be
			// requested.
			mRegisterRequestVerfiyCodeTextview.setText("获取验证码");// 提示重新发送
			mRegisterRequestVerfiyCodeTextview.setClickable(true);// 将按钮设置为可点击
			mRegisterRequestVerfiyCodeTextview
					.setBackgroundColor(getResources().getColor(
							R.color.action_bar_bg));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left by integer division, e.g. 42500 ms left shows 42, and keeps
			// the link unclickable on every tick.
			mRegisterRequestVerfiyCodeTextview.setText("请等待60秒("
					+ millisUntilFinished / 1000 + ")");// 为按钮赋值
			mRegisterRequestVerfiyCodeTextview.setClickable(false);// 将按钮设置为不可点击
			mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources()
					.getColor(R.color.grey));// 设置背景样式
		}
	}
}
