/*
 * Shows one of three colour-vision plates with its explanation, and switches plates when one of
 * the three selectors is tapped. PLATES and EXPLAINS are parallel arrays that showPlate reads at
 * the same index. initData shows the first plate, so initView must already have found both views
 * when it runs.
 */
package com.welnovo.fxhealth.share.color;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

/**
 * 色盲测试: 三幅色盲检测图, 点选一幅即显示该图及其说明
 */
public class ColorTestActivity extends BaseTempleActivity implements View.OnClickListener {

	private static final int[] PLATES = { R.drawable.color1, R.drawable.color2, R.drawable.color3 };
	private static final String[] EXPLAINS = {
			"第一幅：色觉正常者能看清图中的图形；看不清者可能为红绿色弱。",
			"第二幅：色觉正常者能看清图中的图形；看不清者可能为红色盲。",
			"第三幅：色觉正常者能看清图中的图形；看不清者可能为绿色盲。" };

	private ImageView mPlate;
	private TextView mExplain;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_color_test2);
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
		mPlate = (ImageView) findViewById(R.id.color1_image_view);
		mExplain = (TextView) findViewById(R.id.color_explain);
	}

	@Override
	public void initData() {
		showPlate(0);
	}

	@Override
	public void initListener() {
		findViewById(R.id.color1).setOnClickListener(this);
		findViewById(R.id.color2).setOnClickListener(this);
		findViewById(R.id.color3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three selectors fall through and change nothing.
		switch (v.getId()) {
		case R.id.color1:
			showPlate(0);
			break;
		case R.id.color2:
			showPlate(1);
			break;
		case R.id.color3:
			showPlate(2);
			break;
		}
	}

	/**
	 * The index must be 0..2. An entry added to one array needs a matching entry in the other.
	 */
	private void showPlate(int index) {
		mPlate.setImageResource(PLATES[index]);
		mExplain.setText(EXPLAINS[index]);
	}
}
