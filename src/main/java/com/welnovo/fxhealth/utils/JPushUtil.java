/*
 * Configures push delivery through JPushInterface: validating and submitting a tag set or alias,
 * choosing the default notification style, and checking connectivity. setTag and setAlias do not
 * call the push SDK directly. Instead they post a message to a new JPushHandler, which calls
 * setAliasAndTags when that message is handled on the looper of the thread that created it. The
 * SDK's result comes back through the handler's TagAliasCallback, which forwards MSG_SET_OK or
 * MSG_SET_FAIL with a text message to the caller's Handler.
 */
package com.welnovo.fxhealth.utils;

import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welnovo.fxhealth.HealthApplication;
import com.welnovo.fxhealth.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushUtil {

	/**
	 * 保存成功的handler what值
	 */
	public static final int MSG_SET_OK = 0;
	/**
	 * 保存失败的handler what值
	 */
	public static final int MSG_SET_FAIL = 1;
	/*
	 * for alias and tag setting
	 */
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * MSG_SET_ALIAS and MSG_SET_TAGS are what codes used only between setTag/setAlias and
	 * JPushHandler; the caller's Handler sees MSG_SET_OK or MSG_SET_FAIL instead.
	 */
	private static final int MSG_SET_TAGS = 1002;
	private static final String TAG = "JPush Setting";
	
	/**
	 * 设置标签组
	 * 
	 * @param context
	 * @param tagStr
	 * @param handler
	 */
	public static void setTag(Context context,String tagStr,Handler handler) {

		// 检查 tag 的有效性
		if (TextUtils.isEmpty(tagStr)) {
			ViewHelper.showToast(context, context.getString(R.string.error_tag_empty));
			return;
		}

		// 检查每个TAG的有效性
		// ","隔开的多个 转换成 Set
		String[] sArray = tagStr.split(",");
		// LinkedHashSet keeps first-seen order and drops repeats, so "a,b,a" becomes {a, b}.
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			// A single invalid item rejects the whole string with a toast, and nothing is sent.
			if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
				ViewHelper.showToast(context, context.getString(R.string.error_tag_gs_empty));
				return;
			}
			tagSet.add(sTagItme);
		}
		// JPushHandler uses Handler's no-argument constructor, so it binds to the calling thread's
		// Looper; calling from a thread without a Looper throws.
		JPushHandler pushHandler = new JPushHandler(handler);
		pushHandler.sendMessage(pushHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	/**
	 * 设置别名
	 * 
	 * @param context
	 * @param aliasStr
	 * @param handler
	 */
	public static void setAlias(Context context,String aliasStr,Handler handler) {

		// 检查 alias 的有效性
		if (TextUtils.isEmpty(aliasStr)) {
			// Unlike setTag, an empty or invalid alias returns silently: there is no toast and no
			// message to handler.
			return;
		}

		if (!JPushUtil.isValidTagAndAlias(aliasStr)) {
			return;
		}

		JPushHandler pushHandler = new JPushHandler(handler);
		pushHandler.sendMessage(pushHandler.obtainMessage(MSG_SET_ALIAS, aliasStr));
		
		return;
	}

	/**
	 * 基础样式样例
	 * 
	 * @param context
	 * @param hasSound
	 * @param hasVibrate
	 */
	public static void setStyleBasic(Context context,boolean hasSound,boolean hasVibrate) {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		// 状态栏图标
		builder.statusBarDrawable = R.drawable.logo;
		// 常规状态
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;// 设置为自动消失
		
		int notifiDefault=0;
		// Both flags true give DEFAULT_SOUND | DEFAULT_VIBRATE; both false leave 0, so
		// notifications use neither default.
		if(hasSound&&hasVibrate){
			notifiDefault=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		}else if(hasSound){
			// 声音还是震动 或者 两者都要
			notifiDefault=Notification.DEFAULT_SOUND;
		}else if(hasVibrate){
			// 声音还是震动 或者 两者都要
			notifiDefault=Notification.DEFAULT_VIBRATE;
		}

		builder.notificationDefaults = notifiDefault;
		
		// This becomes the SDK's default builder, so it applies to later notifications across the
		// app, not to one message.
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
	
	private void setStyleCustom(Context context) {
	}
	
	/**
	 * 检查tag和别名的格式不，官方 规范
	 * @param s
	 * @return
	 */
	public static boolean isValidTagAndAlias(String s) {
		// Accepts only CJK ideographs from U+4E00 to U+9FA5, ASCII letters and digits, underscore
		// and hyphen; the {0,} quantifier also lets the empty string match. The pattern is
		// compiled anew on every call.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * 判断推送网络否正常
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, and that case reports
		// false.
		return (info != null && info.isConnected());
	}
	
	static class JPushHandler extends Handler {
		Handler mHandler;

		public JPushHandler(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.i(TAG, "Set alias in handler.");
				// The SDK gets HealthApplication's context, not the context passed to setAlias.
				// Tags are null in this branch, and the alias is null in the tag branch.
				JPushInterface.setAliasAndTags(HealthApplication.getInstance(), (String) msg.obj, null, mCallback);
				break;

			case MSG_SET_TAGS:
				Log.i(TAG, "Set tags in handler.");
				JPushInterface.setAliasAndTags(HealthApplication.getInstance(), null, (Set<String>) msg.obj, mCallback);
				break;

			default:
				Log.e(TAG, "Unhandled msg - " + msg.what);
			}
		}

		private TagAliasCallback mCallback = new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs;
				switch (code) {
				case 0:
					logs = "Set tag and alias success";
					mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_OK, logs));
					Log.i(TAG, logs);
					break;

				// Any code but 0 reaches mHandler as MSG_SET_FAIL.
				case 6002:
					// Code 6002 has its own text with a retry hint but leads to the same
					// MSG_SET_FAIL outcome as any other nonzero code.
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.e(TAG, logs);
					mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_FAIL, logs));
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
					mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_FAIL, logs));
				}

			}

		};
	}
}
