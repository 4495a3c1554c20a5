/*
 * Runs the phone-number sign-up screen: it requests an SMS code, registers the account, logs in
 * with the new credentials, then loads and stores the user profile. The base class's
 * setContentView, initView, initData and initListener hooks build the screen, and the listeners
 * start a chain of asynchronous requests through the shared RestClient. A successful register
 * response triggers a password-grant login. A successful login stores the access token in
 * mLoginAccess and calls getUserInfo, which saves the profile and credentials and leaves for the
 * next screen. Headers are set on one shared client, so each request re-sets Content-Type before
 * it is sent.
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
import com.welnovo.fxhealth.model.SMSBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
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

public class RegisterActivity extends BaseTempleActivity {

    /**
     * These fields are filled by RegisterActivity$$ViewInjector, which assigns them directly, so
     * they must not be private.
     */
    @InjectView(R.id.register_request_verfiy_code_textview)
    TextView mRegisterRequestVerfiyCodeTextview;
    @InjectView(R.id.register_verfiy_code_edit_text)
    EditText mRegisterVerfiyCodeEditText;
    @InjectView(R.id.register_password_first_edit_text)
    EditText mRegisterFirstPasswordEditText;
    @InjectView(R.id.register_num)
    EditText mRegisterNum;
    @InjectView(R.id.register_password_button)
    Button mRegisterPasswordButton;
    @InjectView(R.id.register_referees_edit_text)
    EditText mRegisterRefereesEditText;
    @InjectView(R.id.register_password_edit_text)
    EditText mRegisterPasswordEditText;
    /**
     * The sixty-second resend lock on the verify-code link, created in initData and started
     * whenever an SMS request begins.
     */
    private RequestCode requestCode;
    /**
     * Shown while the SMS request is in flight and dismissed in every response path of that
     * request.
     */
    private ProgressDialog smsProgressDialog;
    /**
     * Bearer token from the login response; getUserInfo sends it and then saves it to XmlDB.
     */
    private String mLoginAccess;
    private String checktime;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        smsProgressDialog = new ProgressDialog(this);
        smsProgressDialog.setMessage("正在发送验证码...");
        // The referrer box is optional input either way; only its hint changes, based on the
        // static IndexFragment.checktime value.
        if (1== IndexFragment.checktime) {
        	mRegisterRefereesEditText.setHint("代理人代码");
		} else {
			mRegisterRefereesEditText.setHint("推荐人");
		}
        
    }

    @Override
    public void initData() {
        // Counts 60000 ms in 1000 ms steps, giving roughly sixty onTick updates before onFinish
        // re-enables the link.
        requestCode = new RequestCode(60000, 1000);
    }

    @Override
    public void initListener() {
        mRegisterRequestVerfiyCodeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                String mobileString = mRegisterNum.getText().toString();
                String mobileValidateString = validateMobile(mobileString);
                // validateMobile returns the pass message only when every check succeeds; on
                // failure it has already set the field error, so nothing more is done here.
                if ("参数验证通过！".equals(mobileValidateString)) {
                    SMSRequestBean smsRequestBean = new SMSRequestBean();
                    SMSBean smsBean = new SMSBean();
                    smsBean.mobilephone = mobileString;
                    smsRequestBean.getMessageJson = smsBean;
                    String jsonString = String2HealthModel.String2SMSRequestBean(smsRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);
                    // The client is shared, so an earlier form-encoded login may have left a
                    // different Content-Type on it.
                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(context, HealthApi.getSMSURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The countdown starts when the request begins, not when it succeeds,
                            // so the link stays locked for sixty seconds even if sending fails.
                            requestCode.start();
                            smsProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);
                            // A bare "0" body counts as a send failure and is not parsed; any
                            // other body is read as a ResponseBean whose messResponse carries
                            // status and description.
                            if (s.equals("0")) {
                                UIHelper.showToast(context, "验证码发送失败");
                            }else {
                            	ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                                String status = responseBean.messResponse.status;
                                String statusDesc = responseBean.messResponse.statusDesc;
                                // Status "1" means the code was sent; any other status shows the
                                // server's own description.
                                if ("1".equals(status)) {
                                    UIHelper.showToast(context, "验证码已经发到手机，请注意查收...");
                                } else {
                                    UIHelper.showToast(RegisterActivity.this, statusDesc);
                                }
							}
                            smsProgressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable t, String s) {
                            UIHelper.showToast(RegisterActivity.this,"响应超时");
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
                String userPhone = mRegisterNum.getText().toString();
                String verfyCode = mRegisterVerfiyCodeEditText.getText().toString();
                String password = mRegisterFirstPasswordEditText.getText().toString();
                String password2 = mRegisterPasswordEditText.getText().toString();
                String referrer = mRegisterRefereesEditText.getText().toString();
                // Checks phone, code, password and confirmation in a fixed order and stops at the
                // first failure, so only one error is shown per click; the referrer is never
                // validated.
                String validateString = validateLoginForm(userPhone, password2, password, verfyCode);
                if ("参数验证通过！".equals(validateString)) {
                    RegisterRequestBean registerRequestBean = new RegisterRequestBean();
                    RegisterBean registerBean = new RegisterBean();
                    registerBean.useraccount = userPhone;
                    registerBean.password = password;
                    registerBean.checkcode = verfyCode;
                    registerBean.referrer = referrer;
                    // Fixed register type sent with every request from this screen.
                    registerBean.registertype = "2";
                    registerRequestBean.registerUserJson = registerBean;
                    String jsonString = String2HealthModel.String2RegisterRequestBean(registerRequestBean);
                    RestClient.client.addHeader("Content-Type", "application/json");
                    // The register response uses responseInfo, not messResponse as the SMS
                    // response does; userID and userCoreID are read but not used below.
                    RestClient.postJson(context, HealthApi.getRegisterURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoad("正在注册...");
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);
                            ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                            String status = responseBean.responseInfo.status;
                            String statusDesc = responseBean.responseInfo.statusDesc;
                            String userID = responseBean.responseInfo.userID;
                            String userCoreID = responseBean.responseInfo.userCoreID;
                            // Only status "1" goes on to log in; "3" and "4" show the server text,
                            // and any other status shows nothing before the dialog is dismissed.
                            if ("1".equals(status)) {
                                UIHelper.showToast(context, statusDesc);
                                // Login is a form post, so the shared client's JSON Content-Type
                                // from the register call is replaced first.
                                RestClient.client.addHeader("Content-Type", "application/x-www-form-urlencoded");
                                RequestParams params = new RequestParams();
                                params.add("username", mRegisterNum.getText().toString());
                                params.add("password", mRegisterFirstPasswordEditText.getText().toString());
                                params.add("grant_type", "password");
                                // Logs in with the same phone number and first password just
                                // registered, using the password grant type.
                                RestClient.post(context, HealthApi.getLoginURL(), params, new BaseAsyncHttpResponseHandler() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // Swaps the registration dialog for the login dialog so
                                        // only one loading message is visible.
                                        disMisLoad();
                                        showLoad("正在登录...");
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String s) {
                                        LoginRecv data = new LoginRecv();
                                        data = (LoginRecv) data.fromJsonStr(s);
                                        // The login counts as successful only when the body parses
                                        // and its para field equals the success word; the dialog
                                        // is left open for getUserInfo to close.
                                        if (data != null && "成功".equals(data.para)) {
                                            showLoad("正在加载...");
                                            mLoginAccess = data.access_token;
                                            getUserInfo();
                                        } else {
                                            disMisLoad();
                                            UIHelper.showToast(RegisterActivity.this, "登录失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Throwable error, String s) {
                                        Log.e("TAG", "onFailure()：s===============" + s);
                                        disMisLoad();
                                        LoginRecv data = new LoginRecv();
                                        data = (LoginRecv) data.fromJsonStr(s);
                                        // The error body may still parse into a LoginRecv, in
                                        // which case the server's error_description is shown
                                        // instead of the generic message.
                                        UIHelper.showToast(RegisterActivity.this, data == null ? "登录失败" : data.error_description);
                                    }
                                });
                            } else if ("4".equals(status)){
                                UIHelper.showToast(RegisterActivity.this, statusDesc);
                            } else if ("3".equals(status)){
                                UIHelper.showToast(RegisterActivity.this, statusDesc);
                            }
                            // Runs after every register response, including status "1", where the
                            // login request has only been sent, not answered.
                            disMisLoad();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable t, String s) {
                            UIHelper.showToast(RegisterActivity.this,"响应超时");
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
     * 手机号码的验证规则
     *
     * @param username
     * @return
     */
    public String validateMobile(String username) {
        // The pass message doubles as the success result; callers compare against this exact
        // string, so changing it here breaks them.
        String resultString = "参数验证通过！";
        // Checks run in order: empty, then exactly 11 characters, then the first two digits. The
        // length check comes first so substring(0, 2) cannot fail.
        if (StringUtils.StringIsEmpty(username)) {
        	resultString = "帐号不能为空！";
            mRegisterNum.setError(resultString);
            mRegisterNum.requestFocus();
		}else if (username.length() !=11) {
            resultString = "请输入11位手机号码！";
            mRegisterNum.setError(resultString);
            mRegisterNum.requestFocus();
		}else if (!(username.substring(0, 2).equals("13")||username.substring(0, 2).equals("15") 
				||username.substring(0, 2).equals("18")||username.substring(0, 2).equals("14")
				||username.substring(0, 2).equals("17"))){
			 // Only prefixes 13, 14, 15, 17 and 18 pass; for example "12345678901" has length 11
			 // but prefix "12" and stops here.
			 resultString = "手机号码不合法";
	            mRegisterNum.setError(resultString);
	            mRegisterNum.requestFocus();
		}
        return resultString;
    }

    /**
     * Same phone checks as validateMobile, but the prefix test runs last, so a bad prefix is
     * reported only once the code and both passwords pass. Example: phone "13800000000", code
     * "1234", passwords "abc123" and "abc124" pass every length check and fail only at the
     * comparison.
     */
    public String validateLoginForm(String username, String password2, String password, String verfyCode) {
        String resultString = "参数验证通过！";
        if (StringUtils.StringIsEmpty(username)) {
        	resultString = "帐号不能为空！";
            mRegisterNum.setError(resultString);
            mRegisterNum.requestFocus();
		}else if (username.length() !=11) {
            resultString = "请输入11位手机号码！";
            mRegisterNum.setError(resultString);
            mRegisterNum.requestFocus();
		}else if (StringUtils.StringIsEmpty(verfyCode)) {
            resultString = "验证码不能为空";
            mRegisterVerfiyCodeEditText.setError(resultString);
            mRegisterVerfiyCodeEditText.requestFocus();
        } else if (StringUtils.StringIsEmpty(password)) {
            resultString = "密码不能为空";
            mRegisterFirstPasswordEditText.setError(resultString);
            mRegisterFirstPasswordEditText.requestFocus();
        } else if(password.length()<6) {
        	resultString = "密码位数不能少于6位";
            mRegisterFirstPasswordEditText.setError(resultString);
            mRegisterFirstPasswordEditText.requestFocus();
        }else if(password.length()>18) {
        	resultString = "密码位数不能多于18位";
            mRegisterFirstPasswordEditText.setError(resultString);
            mRegisterFirstPasswordEditText.requestFocus();
        }else if (StringUtils.StringIsEmpty(password2)) {
            resultString = "密码不能为空";
            mRegisterPasswordEditText.setError(resultString);
            mRegisterPasswordEditText.requestFocus();
        } else if(password2.length()<6) {
        	resultString = "密码位数不能少于6位";
            mRegisterPasswordEditText.setError(resultString);
            mRegisterPasswordEditText.requestFocus();
        }else if (!(StringUtils.getString(password).equals(StringUtils.getString(password2)))) {
            // A mismatch shows a centred toast and sets no field error, so focus stays where it
            // was.
            resultString = "两次密码不一样，请核对";
            UIHelper.showToastInCenter(context, resultString);
        }else if (!(username.substring(0, 2).equals("13")||username.substring(0, 2).equals("15") ||username.substring(0, 2).equals("18")
                ||username.substring(0, 2).equals("14")||username.substring(0, 2).equals("17"))){
        	// The confirmation has no upper length check of its own; it must equal the password,
        	// which was already capped at 18.
        	resultString = "手机号码不合法";
            mRegisterNum.setError(resultString);
            mRegisterNum.requestFocus();
		}
        return resultString;
    }

    public void commitRegister(RequestParams params) {

    }

    /**
     * Drives the resend lock on the verify-code link: each tick shows the seconds left and keeps
     * the link unclickable and grey.
     */
    class RequestCode extends CountDownTimer {

        public RequestCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label, clickability and action-bar colour so a new code can be
            // requested.
            mRegisterRequestVerfiyCodeTextview.setText("获取验证码");
            mRegisterRequestVerfiyCodeTextview.setClickable(true);
            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, e.g. 42300 ms left shows 42.
            mRegisterRequestVerfiyCodeTextview.setText("请等待60秒("+millisUntilFinished/1000+")");
            mRegisterRequestVerfiyCodeTextview.setClickable(false);
            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.grey));

        }
    }
    
    /**
     * Final step of the register chain, called only after a successful login has set mLoginAccess.
     */
    private void getUserInfo() {
        // Adds the bearer header to the shared client, so later requests through it also carry
        // this token.
        RestClient.client.addHeader("authorization", "Bearer " + mLoginAccess);
        RestClient.get(HealthApi.getUserInfoURL(), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String s) {
                Log.e("TAG", "获取基本信息成功：s===============" + statusCode);
                UserInfo data = new UserInfo();
                data = (UserInfo) data.fromJsonStr(s);
                // A body that does not parse into UserInfo does nothing here, and the loading
                // dialog stays open.
                if (data != null) {
                	// Uses the phone number as the push alias; the result comes back to
                	// mJpushhandler.
                	JPushUtil.setAlias(RegisterActivity.this.context, mRegisterNum.getText().toString(), mJpushhandler);
                    data.formatData();
                    ViewHelper.saveUserInfo(RegisterActivity.this, data);
                    finish();
                    // The access token, phone number and first password are saved after finish()
                    // is called; finish only ends the activity later, so these lines still run.
                    XmlDB.getInstance(RegisterActivity.this).saveKey("loign", true);
                    XmlDB.getInstance(RegisterActivity.this).saveKey("access_token", mLoginAccess);
                    XmlDB.getInstance(RegisterActivity.this).saveKey("userName", mRegisterNum.getText().toString());
                    XmlDB.getInstance(RegisterActivity.this).savePassword(mRegisterFirstPasswordEditText.getText().toString());
                    // 根据调用方传入的 index 决定登录后的跳转
                    String index = getIntent().getStringExtra("index");
                    // A missing "index" extra is treated the same as an empty one, so both open
                    // IndexActivity.
                    if(StringUtils.StringIsEmpty(index)){
                    	index = "";
                    }
                    
                    Log.i("TAG", "index：index===============" + index);
                    if(index.equals("")){
                    	disMisLoad();
                        Intent intent = new Intent(context,IndexActivity.class);
            			startActivity(intent);
            			finish();
                    }else if (index.equals("1")) {
                    	// Index "1" shows a long toast and opens LoginActivity; any other
                    	// non-empty value only closes this screen.
                    	disMisLoad();
                    	 Toast.makeText(getApplicationContext(), "注册成功!登陆失败", Toast.LENGTH_LONG).show();
                    	 Intent intent = new Intent(context,LoginActivity.class);
            			startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String s) {

                disMisLoad();
            }
        });
    }
    
    /**
     * Receives the result of JPushUtil.setAlias on the main thread.
     */
    private Handler mJpushhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the failure message is handled; every other message is ignored.
                case JPushUtil.MSG_SET_FAIL:
                    ViewHelper.showToast(context, "消息推送设置失败");

            }
        }
    };
        
    
}
