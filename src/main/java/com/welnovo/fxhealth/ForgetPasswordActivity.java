/*
 * Password-reset screen: the user requests an SMS code for a mobile number, then submits the
 * number, the code and the new password twice. The template hooks prepare two progress dialogs,
 * build a 60-second countdown and set the title from the launching intent. initListener wires two
 * clicks, each of which validates locally before posting JSON through RestClient. Both validators
 * return the text "参数验证通过！" on success, and the callers compare against that exact string. The
 * countdown is shared: initData creates it, the SMS request starts it, and onDestroy cancels it,
 * so initData must run before either of the others.
 */
package com.welnovo.fxhealth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.FindPasswordBean;
import com.welnovo.fxhealth.model.FindPasswordRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SMSBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseTempleActivity {

    @InjectView(R.id.findpasswordtitle)
    TextView mTitleTextView;
    @InjectView(R.id.find_password_request_verfiy_code_textview)
    TextView mFindPasswordRequestVerfiyCodeTextview;
    @InjectView(R.id.find_password_num)
    EditText mFindPasswordNum;
    @InjectView(R.id.find_password_verfiy_code_edit_text)
    EditText mFindPasswordVerfiyCodeEditText;
    @InjectView(R.id.find_password_edit_text)
    EditText mFindPasswordEditText;
    @InjectView(R.id.find_password_button)
    Button mFindPasswordButton;
    @InjectView(R.id.find_password_first_edit_text)
    EditText mFindPasswordFirstEditText;

    /**
     * Shown while the reset request is in flight; dismissed in every success branch and on
     * failure.
     */
    private ProgressDialog progressDialog;
    /**
     * Shown while the SMS-code request is in flight.
     */
    private ProgressDialog smsProgressDialog;
    /**
     * Created in initData, started when an SMS request begins, cancelled in onDestroy.
     */
    private RequestCode requestCode;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在修改密码，请稍后！");
        smsProgressDialog = new ProgressDialog(this);
        smsProgressDialog.setMessage("正在发送验证码...");
    }


    /**
     * 验证码倒计时，期间按钮不可点击，每秒刷新一次剩余时间
     */
    class RequestCode extends CountDownTimer {
        /**
         * initData passes 60000 ms total with a 1000 ms interval, so the label counts down once
         * per second for about a minute.
         */
        public RequestCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Undoes what onTick set: restores the label, makes the view clickable again and
            // restores the action-bar colour.
            mFindPasswordRequestVerfiyCodeTextview.setText("获取验证码");
            mFindPasswordRequestVerfiyCodeTextview.setClickable(true);
            mFindPasswordRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "(59)". The "60" in the text is
            // fixed and does not follow the constructor's duration. Clickability is reset on every
            // tick, which keeps the view disabled for the whole countdown.
            mFindPasswordRequestVerfiyCodeTextview.setText("请等待60秒(" + millisUntilFinished / 1000 + ")");
            mFindPasswordRequestVerfiyCodeTextview.setClickable(false);
            mFindPasswordRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    @Override
    public void initData() {
        // 60000 ms total with a 1000 ms tick interval.
        requestCode = new ForgetPasswordActivity.RequestCode(60000, 1000);
        Intent intent = getIntent();
        mTitleTextView.setText(intent.getStringExtra("title"));
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initListener() {


        /**
         * 发送短信验证码
         */
        mFindPasswordRequestVerfiyCodeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the NBS tracing agent before handling it.
                NBSEventTrace.onClickEvent(v);
                String num = mFindPasswordNum.getText().toString();
                // On failure, validateMobile has already put the error on the number field and
                // focused it, so nothing more happens here.
                String back = validateMobile(num);

                if ("参数验证通过！".equals(back)) {
                    SMSRequestBean smsRequestBean = new SMSRequestBean();
                    SMSBean smsBean = new SMSBean();
                    smsBean.mobilephone = num;
                    smsRequestBean.getMessageJson = smsBean;
                    // The request body wraps the number in SMSBean under the getMessageJson field
                    // of SMSRequestBean.
                    String jsonString = String2HealthModel.String2SMSRequestBean(smsRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);
                    // Set on the shared RestClient.client, so the header applies to this and any
                    // later request made through that client.
                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(context, HealthApi.getSMSURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            requestCode.start();
                            smsProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);
                            // A bare "0" body counts as a send failure. Any other body is parsed,
                            // and messResponse.status "1" means sent. Other statuses show the
                            // server's statusDesc. The dialog is dismissed after either branch.
                            if (s.equals("0")) {
                                UIHelper.showToast(context, "验证码发送失败");
                            } else {
                                ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                                String status = responseBean.messResponse.status;
                                String desc = responseBean.messResponse.statusDesc;
                                if ("1".equals(status)) {
                                    UIHelper.showToast(context, "验证码已经发到手机，请注意查收...");
                                } else {
                                    UIHelper.showToast(ForgetPasswordActivity.this, desc);
                                }
                            }
                            smsProgressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable throwable, String s) {
                            // Only the dialog is closed; the countdown keeps running.
                            smsProgressDialog.dismiss();
                        }
                    });
                }
            }
        });

        /**
         * 提交寻回密码
         */
        mFindPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                String account = mFindPasswordNum.getText().toString();
                String codeNum = mFindPasswordVerfiyCodeEditText.getText().toString();
                String secondpassword = mFindPasswordEditText.getText().toString();
                String firstPassword = mFindPasswordFirstEditText.getText().toString();
                // Checks run in a fixed order and stop at the first failure; see
                // validateLoginForm.
                String back = validateLoginForm(account, firstPassword, secondpassword, codeNum);
                if ("参数验证通过！".equals(back)) {
                    FindPasswordRequestBean findPasswordRequestBean = new FindPasswordRequestBean();
                    FindPasswordBean findPasswordBean = new FindPasswordBean();
                    findPasswordBean.useraccount = account;
                    // Only the first password is sent; the second entry serves solely to confirm
                    // the match.
                    findPasswordBean.password = firstPassword;
                    findPasswordBean.checkcode = codeNum;
                    findPasswordRequestBean.findPassJson = findPasswordBean;
                    String jsonString = String2HealthModel.String2FindPasswordRequestBean(findPasswordRequestBean);
                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(context, HealthApi.findPasswordURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            // The reset reply is read from responseInfo, whereas the SMS reply
                            // uses messResponse.
                            ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                            String status = responseBean.responseInfo.status;
                            String desc = responseBean.responseInfo.statusDesc;
                            String userID = responseBean.responseInfo.userID;
                            String userCoreID = responseBean.responseInfo.userCoreID;
                            // Status "1" finishes this screen and opens LoginActivity. Statuses
                            // "3" and "4" show the server's statusDesc. Any other status shows
                            // nothing, but the dialog is still dismissed below.
                            if ("1".equals(status)) {
                                UIHelper.showToast(context, "修改密码成功，请重新登录！！！");
                                progressDialog.dismiss();
                                finish();
                                Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if ("4".equals(status)) {
                                UIHelper.showToast(ForgetPasswordActivity.this, desc);
                            } else if ("3".equals(status)) {
                                UIHelper.showToast(ForgetPasswordActivity.this, desc);
                            }
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable throwable, String s) {
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * 手机号验证
     */
    public String validateMobile(String username) {

        // Checks run in order: empty, then length not 11, then the first two characters not in 13,
        // 14, 15, 17 or 18. Each failure sets the error on the number field and focuses it. For
        // example, "16912345678" passes the length check but fails the prefix check, giving
        // "手机号码不合法".
        String rs = "参数验证通过！";
        if (StringUtils.StringIsEmpty(username)) {
            rs = "帐号不能为空！";
            mFindPasswordNum.setError(rs);
            mFindPasswordNum.requestFocus();
        } else {
            if (username.length() != 11) {
                rs = "请输入11位手机号码！";
                mFindPasswordNum.setError(rs);
                mFindPasswordNum.requestFocus();
            } else {
                // substring(0, 2) is only reached after the length is confirmed as 11, so it
                // cannot go out of range.
                if (!(username.substring(0, 2).equals("13") || username.substring(0, 2).equals("15")
                        || username.substring(0, 2).equals("18") || username.substring(0, 2).equals("14") || username.substring(0, 2).equals("17"))) {
                    rs = "手机号码不合法";
                    mFindPasswordNum.setError(rs);
                    mFindPasswordNum.requestFocus();
                }
            }
        }
        return rs;

    }

    /**
     * Validates the reset form in order: account empty, account length not 11, code empty, first
     * password empty or shorter than 6, second password empty or shorter than 6, then a mismatch
     * between the two. It stops at the first failure. Unlike validateMobile, it does not check the
     * number's prefix. A mismatch shows a centred toast instead of a field error. For example, a
     * valid account, code "1234", "abc123" and "abc124" returns "两次密码不一样，请核对".
     */
    public String validateLoginForm(String username, String firstPassword, String secondPassword, String codeNum) {
        String rs = "参数验证通过！";
        if (StringUtils.StringIsEmpty(username)) {
            rs = "帐号不能为空！";
            mFindPasswordNum.setError(rs);
            mFindPasswordNum.requestFocus();
        } else {
            if (username.length() != 11) {
                rs = "请输入11位手机号码！";
                mFindPasswordNum.setError(rs);
                mFindPasswordNum.requestFocus();
            } else {
                if (StringUtils.StringIsEmpty(codeNum)) {
                    rs = "验证码不能为空";
                    mFindPasswordVerfiyCodeEditText.setError(rs);
                    mFindPasswordVerfiyCodeEditText.requestFocus();
                } else {
                    if (StringUtils.StringIsEmpty(firstPassword)) {
                        rs = "密码不能为空";
                        mFindPasswordFirstEditText.setError(rs);
                        mFindPasswordFirstEditText.requestFocus();
                    } else {
                        if (firstPassword.length() < 6) {
                            rs = "密码位数不能少于6位";
                            mFindPasswordFirstEditText.setError(rs);
                            mFindPasswordFirstEditText.requestFocus();
                        } else {
                            if (StringUtils.StringIsEmpty(secondPassword)) {
                                rs = "密码不能为空";
                                mFindPasswordEditText.setError(rs);
                                mFindPasswordEditText.requestFocus();
                            } else {
                                if (secondPassword.length() < 6) {
                                    rs = "密码位数不能少于6位";
                                    mFindPasswordEditText.setError(rs);
                                    mFindPasswordEditText.requestFocus();
                                } else {
                                    // Both passwords pass through StringUtils.getString before the
                                    // equals comparison.
                                    if (!StringUtils.getString(firstPassword).equals(StringUtils.getString(secondPassword))) {
                                        rs = "两次密码不一样，请核对";
                                        UIHelper.showToastInCenter(context, rs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rs;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the label after the activity is
        // destroyed. This relies on initData having created requestCode.
        requestCode.cancel();
        super.onDestroy();
    }
}
