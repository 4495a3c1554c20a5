/*
 * Counts steps from accelerometer samples. It tracks the magnitude of acceleration, finds each
 * peak, and adds to the static CURRENT_STEP when the value falls far enough below that peak. The
 * threshold is read once from the saved setting, so a change only affects a new detector.
 */
package com.welnovo.fxhealth.share.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度传感器计步: 加速度大小从波峰回落超过灵敏度阈值即记一步(两步至少间隔250毫秒)
 */
public class StepDetector implements SensorEventListener {

	// 当前步数, StepActivity 读取
	public static int CURRENT_STEP = 0;

	private float sensitivity;
	/**
	 * -1 marks that there is no previous sample, since a magnitude is never negative.
	 */
	private float lastValue = -1;
	private float peak;
	private boolean rising = false;
	private long lastStepTime = 0;

	public StepDetector(Context context) {
		// 灵敏度 1..10, 越大越灵敏(阈值越小)
		int level = context.getSharedPreferences("setp_shared_preferences", Context.MODE_PRIVATE)
				.getInt("sensitivity_value", 7);
		// Level 7 gives a threshold of 4; level 10 gives 1 and level 1 gives 10.
		sensitivity = 11 - level;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float v = (float) Math.sqrt(x * x + y * y + z * z);
		// The first sample only seeds lastValue.
		if (lastValue >= 0) {
			if (v > lastValue) {
				rising = true;
				peak = v;
			} else if (v < lastValue && rising) {
				peak = lastValue;
				rising = false;
			}
			// 从波峰回落足够多, 记一步
			if (!rising && peak - v > sensitivity && event.timestamp - lastStepTime > 250000000L) {
				CURRENT_STEP++;
				lastStepTime = event.timestamp;
				peak = v;
			}
		}
		lastValue = v;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
