/*
 * A started service that keeps a StepDetector registered for accelerometer events at game rate
 * while it lives, and marks its running state in the static FLAG. onBind returns null, so the
 * service is started and stopped but not bound. onDestroy unregisters the detector and leaves
 * CURRENT_STEP as it was.
 */
package com.welnovo.fxhealth.share.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * 计步服务: 运行期间把 StepDetector 注册到加速度传感器, StepActivity 按 FLAG 计时并读取步数
 */
public class StepService extends Service {

	// 服务运行中为 true
	public static boolean FLAG = false;

	private SensorManager sensorManager;
	private StepDetector detector;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FLAG = true;
		detector = new StepDetector(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onDestroy() {
		FLAG = false;
		sensorManager.unregisterListener(detector);
		super.onDestroy();
	}
}
