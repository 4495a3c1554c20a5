/*
 * Turns a plan-reminder broadcast into a status-bar notification. onReceive reads the plan id from
 * the intent and loads that MealPlan through MealPlanOp. When the plan exists, it builds a
 * notification titled and worded from the plan, and tapping it opens MealPlanDia with the plan
 * attached. Boot broadcasts are accepted but do nothing. The notification manager comes from the
 * application instance, and the plan id is both the PendingIntent request code and the
 * notification id, so a second reminder for the same plan replaces its earlier notification.
 */
package com.welnovo.fxhealth.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welnovo.fxhealth.HealthApplication;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.MealPlan;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.db.MealPlanOp;
import com.welnovo.fxhealth.share.meal.MealPlanDia;

public class PlanReceiver extends BroadcastReceiver {
	public NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			Log.e("**************", "AlarmInitReceiver" + action);
			if (action.equals("android.intent.action.BOOT_COMPLETED")) {
				// 开机启动
			} else if (action.equals(Constant.ACTION_NOTI)) {
				mNotificationManager = HealthApplication.getInstance().mNotificationManager;
				// Bundle.getInt gives 0 when the planId key is absent, so a reminder without an id
				// looks up plan 0.
				int planId = intent.getExtras().getInt("planId");
				Log.e("**************", "planId:" + planId);
				MealPlanOp mp = new MealPlanOp(context);
				MealPlan mealPlan = mp.queryMealPlan(planId);
				// An id with no stored plan produces no notification at all.
				if (mealPlan != null) {
					mBuilder = new NotificationCompat.Builder(context);
					// The content intent set in this chain is a placeholder; it is overwritten by
					// the plan-specific PendingIntent set further down.
					mBuilder.setAutoCancel(true)
							.setContentIntent(getDefaultIntent(Notification.FLAG_AUTO_CANCEL, context))
							.setPriority(Notification.PRIORITY_DEFAULT)
							.setDefaults(Notification.DEFAULT_VIBRATE)
							.setSmallIcon(R.drawable.ic_launcher) // 设置状态栏内的小图片
							.setContentTitle(mealPlan.getPlanTitle())
							.setContentText(mealPlan.getPlanDesc())
							.setTicker(""); // 通知首次出现在通知栏，带上升动画效果的  
					// 点击通知时打开计划详情界面
					Intent resultIntent = new Intent(context, MealPlanDia.class);
					resultIntent.putExtra("MealPlan", mealPlan);

					// PendingIntents that differ only in extras count as the same one, so the plan
					// id is the request code: each notification keeps its own MealPlan extra.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, planId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentIntent(pendingIntent);
					// 一个id对应一个通知，发送不一样的
					mNotificationManager.notify(planId, mBuilder.build());
				}
			}

		}
	}

	/**
	 * Wraps an empty Intent with the fixed request code 1 and passes flags straight through as the
	 * PendingIntent flags; onReceive passes Notification.FLAG_AUTO_CANCEL here.
	 */
	private PendingIntent getDefaultIntent(int flags, Context context) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
		return pendingIntent;
	}
}
