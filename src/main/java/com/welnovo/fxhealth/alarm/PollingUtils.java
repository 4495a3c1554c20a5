/*
 * Schedules and cancels one daily repeating broadcast per plan. start and stop build the
 * PendingIntent the same way, with the plan ID as both the request code and the "planId" extra. So
 * stop cancels only an alarm started with the same ID, receiver class and action.
 */
package com.welnovo.fxhealth.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 计划提醒的定时任务: 每个计划一个每天重复的闹钟, 请求码为计划ID
 */
public class PollingUtils {

	// 开启定时任务: 每天 hour:minute 发出广播(若今天已过则从明天开始)
	public static void startPollingService(Context context, int id, int hour, int minute, Class<?> cls, String action) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// A time that has already passed today moves to tomorrow. For example, calling at 14:00
		// with 8:30 first fires at 8:30 the next day. An exact match also moves.
		if (c.getTimeInMillis() <= System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Starting the same plan again replaces its earlier alarm, because AlarmManager cancels an
		// alarm whose PendingIntent matches.
		manager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				getPendingIntent(context, id, cls, action));
	}

	// 停止定时任务
	public static void stopPollingService(Context context, int id, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(getPendingIntent(context, id, cls, action));
	}

	private static PendingIntent getPendingIntent(Context context, int id, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		intent.putExtra("planId", id);
		// FLAG_UPDATE_CURRENT makes a repeated start for the same ID update the extras of the
		// existing intent.
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
