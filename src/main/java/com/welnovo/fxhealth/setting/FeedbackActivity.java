/*
 * Collects feedback text and a phone number, checks login and input, then sends them through
 * ApiUtil.getFanKui with a progress dialog showing. The reply comes back on _Handler, which
 * dismisses the dialog and shows a toast for success, failure or an unregistered number, closing
 * the screen only on success. initView must create the dialog before any submit, because the
 * handler dismisses it on every message.
 */
package com.welnovo.fxhealth.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class FeedbackActivity extends BaseTempleActivity implements View.OnClickListener{

	@InjectView(R.id.back_layout)
	LinearLayout mExtraLayout;
	
    @InjectView(R.id.titleid)
	EditText titleid;
	
	@InjectView(R.id.submit)
	TextView submit;
	
	@InjectView(R.id.phoneid)
	EditText phoneid;
	
	private ProgressDialog progressDialog;
	
	
	/**
	 * Created during field initialisation, so replies are handled on the main thread. DATA_OK
	 * carries the server response as a String, and DATA_ERR means the phone number is not a
	 * registered user.
	 */
	private  Handler _Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			progressDialog.dismiss();
			if (null == this&&isFinishing()) {
				return true;
			}
			switch (msg.what) {

			case ApiUtil.DATA_OK:
				String response = (String) msg.obj;
				// An empty response shows no toast and leaves the screen as it was.
				if (!StringUtils.isEmpty(response)) {
					Gson gson = new Gson();
					ReturnResult returnVo = NBSGsonInstrumentation.fromJson(gson, response, ReturnResult.class);
					String result = returnVo.result;
					// Only a result of exactly "1" counts as success; any other value, including
					// null, shows the failure toast.
					if ("1".equals(result)) {
						ViewHelper.showToast(FeedbackActivity.this,"提交成功");
						FeedbackActivity.this.finish();
					} else {
						ViewHelper.showToast(FeedbackActivity.this,"提交失败");
					}
				}
				break;
			case ApiUtil.DATA_ERR:
				ViewHelper.showToast(FeedbackActivity.this,"提交失败，该手机号还不是注册用户！");
				break;
			}
			return true;
		}
	});

	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_feed_back);
	}

	@Override
	public void initView() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交中...");

	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mExtraLayout.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void initIntent() {
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.submit:
			// Input is validated only after the login check passes, and both values are trimmed
			// before sending.
			if(checkLoginStatus()){
				if(validateEditVal()){
					progressDialog.show();
					// The dialog is shown before the request so the handler's dismiss has a
					// visible dialog to close.
					ApiUtil.getFanKui(context, titleid.getText().toString().trim(),phoneid.getText().toString().trim(),_Handler);
				}
			}
			break;
		case R.id.back_layout:
			finish();
			break;
		}
	}
	/**
	 * <p>检查用户是否登录</p>
	 */
	private boolean checkLoginStatus() {
		return ViewHelper.checkLoginStatus(this);
	}
	
	/**
	 * Checks the fields in order and stops at the first problem, putting an error on that field
	 * and focusing it. The number must be non-empty and start with 13, 14, 15, 17 or 18; for
	 * example a number starting 170 passes, while one starting 160 gets the invalid-number error.
	 */
	private boolean validateEditVal(){
		boolean valid = false;
		if (titleid.getText().length() == 0) {
			titleid.setError("内容不能为空.");
			titleid.setFocusable(true);
			titleid.requestFocus();
		}else if(phoneid.getText().length() == 0){
			phoneid.setError("手机号码不能为空.");
			phoneid.setFocusable(true);
			phoneid.requestFocus();
		}else if(!phoneid.getText().toString().startsWith("13")
				&&!phoneid.getText().toString().startsWith("15")
				&&!phoneid.getText().toString().startsWith("18")
				&&!phoneid.getText().toString().startsWith("14")
				&&!phoneid.getText().toString().startsWith("17")){
			phoneid.setError("手机号码不合法.");
			phoneid.setFocusable(true);
			phoneid.requestFocus();
		}else{
			valid = true;
		}
		return valid;
	}
}
