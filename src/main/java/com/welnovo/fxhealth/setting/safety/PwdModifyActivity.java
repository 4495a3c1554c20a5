/*
 * Shows the password-change layout, with a user-name label and inputs for the old, new and
 * confirmed passwords injected into fields. Apart from setting activity_pwd_modify as the content
 * view, its hooks load no data and register no listeners.
 */
package com.welnovo.fxhealth.setting.safety;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

/**
 * 密码修改界面
 */
public class PwdModifyActivity extends BaseTempleActivity {
	
	@InjectView(R.id.edit_new_confirm)
	EditText mConfirmPwd;
	
	@InjectView(R.id.user_name)
	TextView mUserName;
	
	@InjectView(R.id.edit_new_pwd)
	EditText mNewPwd;
	
	@InjectView(R.id.edit_old_pwd)
	EditText mOldPwd;
	


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_pwd_modify);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initIntent() {
		
	}
}
