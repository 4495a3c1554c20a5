/*
 * Lets the user enter an 11-character mobile number, request an SMS verification code for it, and
 * then store the number locally. Tapping the code button validates the number, starts a 60-second
 * countdown that disables the button, and posts a JSON request to the SMS endpoint; the status in
 * the response decides which toast appears. Tapping bind validates both fields and saves the
 * number under the XmlDB key "phone", which AccountSafetyActivity also reads. Validation results
 * are passed around as message strings, and the literal "参数验证通过！" is the success marker that every
 * caller compares against.
 */
package com.welnovo.fxhealth.setting.safety;

import android.app.ProgressDialog;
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
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SMSBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.LoadingDialog;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class BindPhoneActivity extends BaseTempleActivity implements View.OnClickListener {

	@InjectView(R.id.title_name)
	TextView mTitleName;
	
	@InjectView(R.id.edit_phone_email)
	EditText mPhoneEdit;
	
	@InjectView(R.id.edit_code)
	EditText mCodeEdit;
	
	@InjectView(R.id.btn_code)
	Button mCodeBtn;
	
	@InjectView(R.id.btn_bind)
	Button mBindBtn;

    /**
     * Created in initData and dismissed in onDestroy; the code-button path only sets its text.
     */
    private LoadingDialog loadingDlg;
    private String resStr;
    private RequestCode requestCode;

    private ProgressDialog progressDialog;
    private ProgressDialog smsProgressDialog;


    /**
     * Countdown that drives the code button. On every tick it shows the whole seconds remaining
     * and keeps the button unclickable and grey. On finish it restores the label, clickability and
     * action-bar colour. Integer division truncates, so with 59999 ms left the label shows 59.
     */
    class RequestCode extends CountDownTimer {

        public RequestCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCodeBtn.setText("获取验证码");
            mCodeBtn.setClickable(true);
            mCodeBtn.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCodeBtn.setText("请等待60秒(" + millisUntilFinished / 1000 + ")");
            mCodeBtn.setClickable(false);
            mCodeBtn.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bind_account);
	}

	@Override
	public void initView() {
        // Both progress dialogs are built once here; smsProgressDialog is shown from the request's
        // onStart and dismissed on both success and failure.
        progressDialog = new ProgressDialog( context );
        progressDialog.setMessage("正在注册中，请稍后！");

        smsProgressDialog = new ProgressDialog(this);
        smsProgressDialog.setMessage("正在发送验证码...");
	}

	@Override
	public void initData() {
        mTitleName.setText(getString(R.string.bind_phone));
        mPhoneEdit.setHint(getString(R.string.hint_phone));
        loadingDlg = new LoadingDialog(this);
        // Gives a total of 60000 ms with a tick every 1000 ms, which matches the 60 seconds
        // written into the tick label.
        requestCode = new RequestCode(60*1000,1000);
	}

	@Override
	public void initListener() {
        mCodeBtn.setOnClickListener( this );
        mBindBtn.setOnClickListener( this );
	}

	@Override
	public void initIntent() {
		
	}


    /**
     * 验证手机号码
     *
     * @param phoneStr 手机号码
     * @return 验证结果提示
     */
    public String validateMobile(String phoneStr) {
        // Returns the success marker unless the number is empty or its length is not exactly 11.
        // On failure it also sets the error on mPhoneEdit and moves focus there; for example, a
        // 10-digit entry gets the 11-digit prompt.
        String resultString = "参数验证通过！";
        if (StringUtils.StringIsEmpty(phoneStr)) {
            resultString = "帐号不能为空！";
            mPhoneEdit.setError(resultString);
            mPhoneEdit.requestFocus();
        } else {
            if (phoneStr.length() != 11) {
                resultString = "请输入11位手机号码！";
                mPhoneEdit.setError(resultString);
                mPhoneEdit.requestFocus();
            }
        }
        return resultString;
    }

    /**
     * Checks the code only when the phone has already passed, so at most one field shows an error.
     * For example, an empty phone and an empty code produce the empty-account message, not the
     * code message.
     */
    public String validateEdit(String phoneEmailStr, String verfyCode) {
        String resultString = validateMobile(phoneEmailStr);
        if ("参数验证通过！".equals(resultString)) {
            if (StringUtils.StringIsEmpty(verfyCode)) {
                resultString = "验证码不能为空";
                mCodeEdit.setError(resultString);
                mCodeEdit.requestFocus();
            }
        }
        return resultString;
    }

	@Override
	public void onClick( View view ) {
        NBSEventTrace.onClickEvent(view);
        switch ( view.getId() ) {
        case R.id.btn_code:
            String mobileEmailStr = mPhoneEdit.getText().toString();
            String validateStr = validateMobile(mobileEmailStr);
            resStr = "验证成功,验证码已经发到手机，请注意查收..";
            if ("参数验证通过！".equals(validateStr)) {
                loadingDlg.setLoadText("正在发送验证码...");
                // The countdown starts as soon as validation passes, before the request is even
                // sent, so the button locks whether or not the request later succeeds.
                requestCode.start();
                SMSRequestBean smsRequestBean = new SMSRequestBean();
                SMSBean smsBean = new SMSBean();
                smsBean.mobilephone = mobileEmailStr;
                smsRequestBean.getMessageJson = smsBean;
                // The body nests an SMSBean that carries the number inside
                // SMSRequestBean.getMessageJson, and String2HealthModel turns it into the JSON
                // string.
                String jsonString  = String2HealthModel.String2SMSRequestBean(smsRequestBean);
                Log.i("TAG","jsonString-====="+jsonString);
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
                        Log.i("TAG","s==============="+s);
                        ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                        String status = responseBean.messResponse.status;
                        String statusDesc = responseBean.messResponse.statusDesc;

                        // Only the status string "1" counts as sent; any other status, including
                        // null, shows the failure toast. The progress dialog is dismissed on both
                        // paths.
                        if ("1".equals(status)) {
                            UIHelper.showToast(context, "验证码已经发到手机，请注意查收..");
                        } else {
                            UIHelper.showToast(BindPhoneActivity.this, "短信发送失败");
                        }
                        smsProgressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String s) {
                        smsProgressDialog.dismiss();
                    }
                });
            }

            break;
        case R.id.btn_bind:
            String userPhone = mPhoneEdit.getText().toString();
            String verfyCode = mCodeEdit.getText().toString();
            String validateString = validateEdit(userPhone, verfyCode);

            // The number is stored only when both checks pass; the code is checked only for being
            // non-empty before the save.
            if ("参数验证通过！".equals(validateString)) {
                XmlDB.getInstance( this ).saveKey("phone", userPhone);
            }
            break;
        default:
            break;
        }
	}

    @Override
    protected void onDestroy() {
        // loadingDlg stays null if initData never ran, which is why it is checked before
        // dismissal.
        if ( loadingDlg != null ) {
            loadingDlg.dismiss();
        }
        super.onDestroy();
    }
}
