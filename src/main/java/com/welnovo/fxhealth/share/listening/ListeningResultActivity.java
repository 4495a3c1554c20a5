/*
 * Shows a listening-test score as the count passed in the succCount extra over 9, with a back
 * button that closes the screen.
 */
package com.welnovo.fxhealth.share.listening;

import android.view.View;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

/**
 * 听力测试结果: 显示答对的题数 "n/9"
 */
public class ListeningResultActivity extends BaseTempleActivity {

	private String succCount;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_listening_result);
	}

	@Override
	public void initIntent() {
		// The count arrives as a string and is shown as-is. If the extra is absent it is null, and
		// the label reads null/9.
		succCount = getIntent().getStringExtra("succCount");
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.btn_result)).setText(succCount + "/9");
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.listening_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
