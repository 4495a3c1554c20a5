/*
 * Shows the ask-doctor screen, where the back button closes the screen and the two service rows
 * only show a short under-construction toast.
 */
package com.welnovo.fxhealth.share.ask;

import android.view.View;
import android.widget.Toast;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

/**
 * 问医生: 两项服务尚在建设中
 */
public class AskDoctorActivity extends BaseTempleActivity implements View.OnClickListener {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ask_doctor);
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.ask_back).setOnClickListener(this);
		findViewById(R.id.ask_freemasonry_rl).setOnClickListener(this);
		findViewById(R.id.ask_online_regist_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ask_back) {
			finish();
		} else {
			// Every clicked view except the back button lands here. With the listeners set in
			// initListener, that means only the two service rows.
			Toast.makeText(this, "建设中。。。", Toast.LENGTH_SHORT).show();
		}
	}
}
