/*
 * Static helpers that start the app's screens with intents, show toasts and confirmation dialogs,
 * and keep the signed-in user's profile in XmlDB key-value storage. saveUserInfo writes a
 * UserInfo's fields under fixed keys. clearUserInfo resets those keys along with the "loign" flag,
 * which checkLoginStatus reads to decide whether to send the user to LoginActivity. The exit and
 * logout helpers show a TipsDialog and act only in its OK callback; logout clears the stored
 * profile and then returns to IndexActivity through showHome. The cache helper deletes the entries
 * of the external cache directory when external storage is mounted.
 */
package com.welnovo.fxhealth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.welnovo.fxhealth.ForgetPasswordActivity;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.LocalWebViewActivity;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.base.WebViewActivity_sc_fx;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.UserInfo;
import com.welnovo.fxhealth.health.document.RecordDetailActivity;
import com.welnovo.fxhealth.setting.AboutUsActivity;
import com.welnovo.fxhealth.setting.FeedbackActivity;
import com.welnovo.fxhealth.setting.PushMsgActivity;
import com.welnovo.fxhealth.setting.ServiceOutletsActivity;
import com.welnovo.fxhealth.setting.SysSetActivity;
import com.welnovo.fxhealth.setting.safety.AccountSafetyActivity;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;
import com.welnovo.fxhealth.setting.versions.FindNewVersionsActivity;
import com.welnovo.fxhealth.share.meal.MealMgrActivity;
import com.welnovo.fxhealth.share.meal.MyPlanActivity;
import com.welnovo.fxhealth.share.meal.PlanAddActivity;
import com.welnovo.fxhealth.share.meal.PlanEditActivity;
import com.welnovo.fxhealth.view.TipsDialog;

import java.io.File;

public class ViewHelper {
	/**
	 * Request codes for startActivityForResult; showPlanAdd passes CODE_ADD_PLAN, so the caller's
	 * onActivityResult sees requestCode 1 for the plan-add screen.
	 */
	public static final int CODE_BIND_PHONE = 0x0;
	public static final int CODE_ADD_PLAN = 0x1;
	
	
	
	/**
	 * 跳转首页
	 * @param activity
	 */
	public static void showHome(Activity activity) {
		// finish() only schedules the caller's close and the method keeps running, so the
		// following startActivity still uses this activity as its source, and the caller is gone
		// from the back stack.
		activity.finish();
		Intent intent = new Intent(activity,IndexActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转 账户安全中心
	 * @param activity
	 */
	public static void showAccount(Activity activity) {
		Intent intent = new Intent(activity,AccountSafetyActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转 推送消息
	 * @param activity
	 */
	public static void showPushMsg(Activity activity) {
		Intent intent = new Intent(activity,PushMsgActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转 设置签名和密码
	 * @param activity
	 * @param type
	 */
	public static void showSignPwd(Activity activity, int type) {
		Intent intent = new Intent(activity,SignPwdActivity.class);
		// "index" goes as the String "1" and "type" as an int, so SignPwdActivity must read them
		// with getStringExtra and getIntExtra respectively, or it gets the default values.
		intent.putExtra("index", "1");
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}
	
	/**
	 * 系统设置
	 * @param activity
	 */
	public static void showSysSet(Activity activity) {
		Intent intent = new Intent(activity,SysSetActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 版本信息
	 * @param activity
	 */
	public static void showVersion(Activity activity) {
		Intent intent = new Intent(activity,FindNewVersionsActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 意见反馈
	 * @param activity
	 */
	public static void showFeedback(Activity activity) {
		Intent intent = new Intent(activity,FeedbackActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 关于我们
	 * @param activity
	 */
	public static void showAboutUs(Activity activity) {
		Intent intent = new Intent(activity,AboutUsActivity.class);
		activity.startActivity(intent);
	}
	
	
	/**
	 * 服务网点展示
	 * @param activity
	 */
	public static void showServiceOutlets(Activity activity) {
		Intent intent = new Intent(activity,ServiceOutletsActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 修改密码
	 * @param activity
	 */
	public static void showPwdModify(Activity activity) {
		Intent intent = new Intent(activity,ForgetPasswordActivity.class);
		// The forgot-password screen is reused for changing the password; the "title" extra is the
		// only value passed to it here.
		intent.putExtra("title", "修改密码");
		activity.startActivity(intent);
	}

	/**
	 * Passes the record's date, subject name and subject number under keys of the same names for
	 * RecordDetailActivity to read back.
	 */
	public static void showHealthRecordDetail(Activity activity, String date, String subjectName, String subjectno) {
		Intent intent = new Intent(activity,RecordDetailActivity.class);
		intent.putExtra("date", date);
		intent.putExtra("subjectno", subjectno);
		intent.putExtra("subjectName", subjectName);
		activity.startActivity(intent);
	}

	public static void showMealMgr(Activity activity) {
		Intent intent = new Intent(activity,MealMgrActivity.class);
		activity.startActivity(intent);
	}

	public static void showMyPlan(Activity activity) {
		Intent intent = new Intent(activity,MyPlanActivity.class);
		activity.startActivity(intent);
	}

	public static void showPlanEdit(Activity activity) {
		Intent intent = new Intent(activity,PlanEditActivity.class);
		activity.startActivity(intent);
	}
	
	public static void showPlanAdd(Activity activity) {
		Intent intent = new Intent(activity,PlanAddActivity.class);
		// Started for a result, so the calling activity is told when PlanAddActivity finishes,
		// under request code CODE_ADD_PLAN.
		activity.startActivityForResult(intent, CODE_ADD_PLAN);
	}

	// 跳转到webview界面，根据收藏的类型区分界面
	public static void showWebView(Context context, boolean isLogin, Collection coll){
		Intent intent = new Intent();
		// Only actType 0 opens WebViewActivity; any other value, e.g. 1 or -1, goes to
		// LocalWebViewActivity.
		if(coll.getActType() == 0){ // 云端接口（URL地址）
			intent.setClass(context, WebViewActivity.class);
		}else{ // 本地接口（拼接URL地址）
			intent.setClass(context, LocalWebViewActivity.class);
		}
		// Both web view helpers use the same "__login__" and "__collection__" keys, so any
		// activity they start reads the login flag and the Collection under these names.
		intent.putExtra("__login__", isLogin);
		intent.putExtra("__collection__", coll);
		context.startActivity(intent);
	}
	//跳转至WebViewActivity_sc_fx
	public static void showWebView_sc_fx(Context context, boolean isLogin, Collection coll){
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity_sc_fx.class);
		intent.putExtra("__login__", isLogin);
		intent.putExtra("__collection__", coll);
		context.startActivity(intent);
	}

	/**
	 * Short toast built from whatever context is passed, so dialogs and views can use it as well
	 * as activities.
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 清除用户信息
	 * @param activity
	 */
	public static void clearUserInfo(Activity activity) {
		// Logged-out state is "loign" set to false plus every profile key emptied, including IDs,
		// phone and card number; checkLoginStatus reads the same "loign" key.
		XmlDB.getInstance(activity).saveKey("loign", false);
		XmlDB.getInstance(activity).saveKey("ID","");
		XmlDB.getInstance(activity).saveKey("userID","");
		XmlDB.getInstance(activity).saveKey("userCoreID","");
		XmlDB.getInstance(activity).saveKey("fillName", "");
		XmlDB.getInstance(activity).saveKey("gender", "");
		XmlDB.getInstance(activity).saveKey("idType", "");
		XmlDB.getInstance(activity).saveKey("idNumber", "");
		XmlDB.getInstance(activity).saveKey("birthDate", "");
		XmlDB.getInstance(activity).saveKey("address", "");
		XmlDB.getInstance(activity).saveKey("zipCode", "");
		XmlDB.getInstance(activity).saveKey("phone", "");
		XmlDB.getInstance(activity).saveKey("province", "");
		XmlDB.getInstance(activity).saveKey("city", "");
		XmlDB.getInstance(activity).saveKey("area", "");
		XmlDB.getInstance(activity).saveKey("cardNo", "");
		XmlDB.getInstance(activity).saveKey("referrer", "");
	}
	
	/**
	 * 清除用户信息
	 * @param activity
	 */
	public static void clearUserInfo2(Activity activity) {
		// Empties only the personal detail keys; unlike clearUserInfo it leaves "loign", the ID
		// keys, "phone" and "cardNo" in place, so the user stays logged in.
		XmlDB.getInstance(activity).saveKey("fillName", "");
		XmlDB.getInstance(activity).saveKey("gender", "");
		XmlDB.getInstance(activity).saveKey("idType", "");
		XmlDB.getInstance(activity).saveKey("idNumber", "");
		XmlDB.getInstance(activity).saveKey("birthDate", "");
		XmlDB.getInstance(activity).saveKey("address", "");
		XmlDB.getInstance(activity).saveKey("zipCode", "");
		XmlDB.getInstance(activity).saveKey("province", "");
		XmlDB.getInstance(activity).saveKey("city", "");
		XmlDB.getInstance(activity).saveKey("area", "");
		XmlDB.getInstance(activity).saveKey("referrer", "");
	}
	
	/**
	 * 保存用户信息
	 * @param activity
	 */
	public static void saveUserInfo(Activity activity,UserInfo user){
		// Field names and key names differ, e.g. Userid2 goes to "userCoreID", Tel to "phone" and
		// ZipNo to "zipCode"; "loign" is not written here, so callers set the login flag
		// themselves.
		XmlDB.getInstance(activity).saveKey("ID", user.Id);
		XmlDB.getInstance(activity).saveKey("userID", user.Userid1);
		XmlDB.getInstance(activity).saveKey("userCoreID", user.Userid2);
		XmlDB.getInstance(activity).saveKey("fillName", user.Name);
		XmlDB.getInstance(activity).saveKey("gender", user.Sex);
		XmlDB.getInstance(activity).saveKey("idType", user.IdType);
		XmlDB.getInstance(activity).saveKey("idNumber", user.IdNo);
		XmlDB.getInstance(activity).saveKey("birthDate", user.Birthday);
		XmlDB.getInstance(activity).saveKey("address", user.Address);
		XmlDB.getInstance(activity).saveKey("zipCode", user.ZipNo);
		XmlDB.getInstance(activity).saveKey("phone", user.Tel);
		XmlDB.getInstance(activity).saveKey("province", user.Province);
		XmlDB.getInstance(activity).saveKey("city", user.City);
		XmlDB.getInstance(activity).saveKey("area", user.Area);
		XmlDB.getInstance(activity).saveKey("userState", user.AuthState);
		XmlDB.getInstance(activity).saveKey("referrer", user.Referrer);
	}
	
	/**
	 * 退出程序
	 * @param activity
	 */
	public static void exitApp(final Activity activity,Context cont){
		// The dialog is built on cont, while activity is the one finished on OK; cancel does
		// nothing, and TipsDialog dismisses itself after either callback.
		final TipsDialog tipsDlg = new TipsDialog(cont);
		tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
			
			@Override
			public void dialogOk() {
				activity.finish();
				// Ends the whole process after finishing the activity, so no other activity in the
				// stack is resumed.
				System.exit(0);
			}
			
			@Override
			public void dialogCancel() {
				
			}
		});
		tipsDlg.setTitle(cont.getResources().getString(R.string.exit_title));
		tipsDlg.setDesc(cont.getResources().getString(R.string.exit_desc));
		tipsDlg.show();
	}
	/**
	 * 注销
	 * @param activity
	 */
	public static void userLogout(final Activity activity,final Context cont,final Handler handler){
		final TipsDialog tipsDlg = new TipsDialog(cont);
		tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
			
			@Override
			public void dialogOk() {
				// Order on OK: the stored profile is cleared first, then the push alias is
				// replaced with "_INVALID_" and reported through handler, and then showHome
				// finishes this activity and opens the index screen.
				clearUserInfo(activity);
				JPushUtil.setAlias(cont, "_INVALID_", handler);
				ViewHelper.showHome(activity);
			}
			
			@Override
			public void dialogCancel() {
				
			}
		});
		tipsDlg.setTitle(cont.getResources().getString(R.string.logout_title));
		tipsDlg.setDesc(cont.getResources().getString(R.string.logout_desc));
		tipsDlg.show();
	}
	/**
	 * Same confirmation as the Handler overload, but it leaves the push alias untouched and shows
	 * a success toast after returning home.
	 */
	public static void userLogout(final Activity activity,final Context cont) {
		final TipsDialog tipsDlg = new TipsDialog(cont);
		tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
			
			@Override
			public void dialogOk() {
				clearUserInfo(activity);
				ViewHelper.showHome(activity);
				
				// The toast uses cont rather than the activity that showHome has just finished.
				ViewHelper.showToast(cont,"退出成功！");
			}
			
			@Override
			public void dialogCancel() {
				
			}
		});
		tipsDlg.setTitle(cont.getResources().getString(R.string.logout_title));
		tipsDlg.setDesc(cont.getResources().getString(R.string.logout_desc));
		tipsDlg.show();
	}

	//判断是否登录
	public static boolean checkLoginStatus(Context cont){
		boolean flag = false;
		// A missing key defaults to false, so a fresh install counts as logged out.
		boolean loign = XmlDB.getInstance(cont).getKeyBooleanValue("loign",false);
		// When not logged in it tells the user, opens LoginActivity and returns false; the login
		// screen is only started, not awaited, so a caller should stop its action on false.
		if(!loign){
			showToast(cont,"用户尚未登录,请先登录");
			Intent intent = new Intent();
			intent.setClass(cont, LoginActivity.class);
			cont.startActivity(intent);
		}else{
			flag = true;
		}

		return flag;
	}


	/**
	 * 清除app外部缓存
	 * @param context
	 */
	public static void cleanExternalCache(Context context){
		//判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// getExternalCacheDir is read only when the state is MEDIA_MOUNTED; a null result is
		// handled by the guard in deleteFilesByDirectory.
		if(sdCardExist){
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}
	/**
	 * 按目录删除文件夹文件方法
	 * @param directory
	 */
	private static void deleteFilesByDirectory(File directory){
		// Null, missing or non-directory input is ignored.
		if(directory != null && directory.exists() && directory.isDirectory()){
			for (File item : directory.listFiles()) {
				// Deletes direct entries only; File.delete returns false for a non-empty
				// subdirectory, so such a folder and its contents stay, and the result is not
				// checked.
				item.delete();
			}
		}
	}
	
}
