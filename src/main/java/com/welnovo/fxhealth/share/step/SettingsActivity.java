/*
 * Lets the user tune the pedometer. Three SeekBars show sensitivity, step length and weight, and
 * Save writes them as ints to the setp_shared_preferences file that StepDetector reads. Each bar's
 * progress is the stored value minus a fixed offset (1, MIN_STEP_LENGTH, MIN_WEIGHT). initData
 * subtracts the offsets, while showValues and Save add them back, so all three places must use the
 * same offsets.
 */
package com.welnovo.fxhealth.share.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

/**
 * 计步器设置: 灵敏度(1-10)、步长(厘米)、体重(公斤), 以int保存到 setp_shared_preferences
 */
public class SettingsActivity extends BaseTempleActivity {

	/**
	 * Static and created only on first use, then shared by every instance. initData reads it, so
	 * setContentView must have run first.
	 */
	public static SharedPreferences sharedPreferences;

	private static final int MIN_STEP_LENGTH = 30;
	private static final int MIN_WEIGHT = 20;

	private SeekBar mSensitivity, mStepLength, mWeight;
	private TextView mSensitivityValue, mStepLengthValue, mWeightValue;
	private Button mSave;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_settings);
		if (sharedPreferences == null) {
			sharedPreferences = getSharedPreferences("setp_shared_preferences", Context.MODE_PRIVATE);
		}
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
		mSensitivity = (SeekBar) findViewById(R.id.sensitivity);
		mStepLength = (SeekBar) findViewById(R.id.step_lenth);
		mWeight = (SeekBar) findViewById(R.id.weight);
		mSensitivityValue = (TextView) findViewById(R.id.sensitivity_value);
		mStepLengthValue = (TextView) findViewById(R.id.step_lenth_value);
		mWeightValue = (TextView) findViewById(R.id.weight_value);
		mSave = (Button) findViewById(R.id.save);
	}

	@Override
	public void initData() {
		// Defaults apply when nothing is saved: sensitivity 7 gives progress 6, step length 70
		// gives progress 40, and weight 50 gives progress 30.
		mSensitivity.setProgress(sharedPreferences.getInt("sensitivity_value", 7) - 1);
		mStepLength.setProgress(sharedPreferences.getInt("step_length_value", 70) - MIN_STEP_LENGTH);
		mWeight.setProgress(sharedPreferences.getInt("weight_value", 50) - MIN_WEIGHT);
		showValues();
	}

	@Override
	public void initListener() {
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// All three bars share this one listener, which redraws every label from the
				// current progress.
				showValues();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		mSensitivity.setOnSeekBarChangeListener(listener);
		mStepLength.setOnSeekBarChangeListener(listener);
		mWeight.setOnSeekBarChangeListener(listener);
		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so a StepDetector built after Save sees the new
				// sensitivity. A detector that is already running keeps the value it read when it
				// was created.
				sharedPreferences.edit()
						.putInt("sensitivity_value", mSensitivity.getProgress() + 1)
						.putInt("step_length_value", mStepLength.getProgress() + MIN_STEP_LENGTH)
						.putInt("weight_value", mWeight.getProgress() + MIN_WEIGHT)
						.commit();
				finish();
			}
		});
	}

	private void showValues() {
		mSensitivityValue.setText((mSensitivity.getProgress() + 1) + "");
		mStepLengthValue.setText((mStepLength.getProgress() + MIN_STEP_LENGTH) + getString(R.string.cm));
		mWeightValue.setText((mWeight.getProgress() + MIN_WEIGHT) + getString(R.string.kg));
	}
}
