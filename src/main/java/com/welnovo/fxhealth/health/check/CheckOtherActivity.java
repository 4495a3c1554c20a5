/*
 * Screen for a free-form "other" check that saves only a summary text, with no measured items, and
 * offers an upload entry. The save click checks login and phone, builds a CheckSaveSend without an
 * item list, shows a loading dialog and calls ApiUtil.submitCheckData with _Handler, which
 * dismisses the dialog and reports the result.
 */
package com.welnovo.fxhealth.health.check;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.CheckSaveSend;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.health.document.UploadActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.constant.Constant;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;

public class CheckOtherActivity extends BaseTempleActivity{
	private EditText mSummaryEdit;
	private Button mSaveBtn;
	private String[] texts;
    /**
     * Read once in setContentView from the "userName" preference; saving needs it to pass
     * StringUtils.StringIsEmpty.
     */
    private String phone;
    private LinearLayout upload;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_other);
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initView() {

		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
        mSaveBtn = (Button) findViewById(R.id.btn_save);
        upload = (LinearLayout) findViewById(R.id.upload);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mSaveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No item validation here, so a blank summary is still sent once the login and
				// phone checks pass.
				if (checkLoginStatus() && !StringUtils.StringIsEmpty(phone)) {
						// Four-argument form: phone, other-check subject code, date string and
						// summary, with no CheckData list.
						CheckSaveSend checkSend = new CheckSaveSend(phone,
								Constant.NO_CHECK_OTHER,StringUtils.date2String(),
								mSummaryEdit.getText().toString()
								);
						showLoad("正在保存...");
						ApiUtil.submitCheckData(context, checkSend,
								_Handler);
					
				}
			}
		});
        // Opens UploadActivity with "SubjectNo" set to the other-check code.
        upload.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("SubjectNo", Constant.NO_CHECK_OTHER);
                it.setClass(CheckOtherActivity.this, UploadActivity.class);
                startActivity(it);
            }
        });
	}
	
	@Override
	public void initIntent() {
	}
	
	private void clearEdit(){
        mSummaryEdit.setText("");
	}
	
	private boolean checkLoginStatus(){
		return ViewHelper.checkLoginStatus(this);
	}
	
	/**
	 * Handles replies from submitCheckData on the looper of the thread that built the activity.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (this != null || !isFinishing()) {
				switch (msg.what) {
				// Here a failed request shows a network-error message rather than a save-failure
				// one.
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(CheckOtherActivity.this, "网络连接失败，请检查网络！");
					break;
				case ApiUtil.DATA_OK:
					disMisLoad();
					String resp = (String) msg.obj;
					// An empty body closes the dialog with no toast. Otherwise only a ReturnResult
					// whose result is "1" counts as success, after which the screen finishes and
					// the summary is cleared.
					if (!StringUtils.isEmpty(resp)) {
						Gson g = new Gson();
						ReturnResult returnResult = g
								.fromJson(resp,ReturnResult.class);
						if ("1".equals(returnResult.result)) {
							ViewHelper.showToast(CheckOtherActivity.this, "保存成功");
							finish();
							clearEdit();
						} else
                            ViewHelper.showToast(CheckOtherActivity.this, "保存失败");
					}

					break;
				}
			}
			return true;
		}
	});

}
