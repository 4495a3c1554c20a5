/*
 * Static helpers that each build one request to the health service, send it asynchronously through
 * RestClient, and report the outcome to a caller-supplied Android Handler. Request bodies come
 * from one of two places. Some come from bean objects serialized with toJsonStr() and posted as
 * JSON. Others are values concatenated into the query string of a POST with an empty form. Every
 * request gets its own MyHttpHandler, and its success and failure callbacks both go through
 * sendMsg, so the caller receives one Message per request. Header calls act on the shared
 * RestClient.client object rather than on a per-request object.
 */
package com.welnovo.fxhealth.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnovo.fxhealth.bean.CheckSaveSend;
import com.welnovo.fxhealth.bean.DelMyMessage;
import com.welnovo.fxhealth.bean.FileUploadBean;
import com.welnovo.fxhealth.bean.GetPwdSend;
import com.welnovo.fxhealth.bean.MyMessage;
import com.welnovo.fxhealth.bean.RegisterSend;
import com.welnovo.fxhealth.bean.ServiceOutLet;
import com.welnovo.fxhealth.bean.SmsSend;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.ServiceCardRequestBean;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUtil {
	/**
	 * These are the what values delivered to caller handlers; a caller compares msg.what with them
	 * to tell success from failure, with the response text in msg.obj.
	 */
	public static final int DATA_ERR = -1;
	public static final int DATA_OK = 0;

	/**
	 * Serializes the card request bean to JSON and posts it to IF_SERVICE_CARD; the method returns
	 * before any reply, which reaches handler later as a Message.
	 */
	public static void IfServiceCard(Context context, ServiceCardRequestBean para, Handler handler) {
		// The header goes onto the shared RestClient.client, not onto this request alone; each
		// JSON method here sets it again before posting instead of relying on an earlier call.
		RestClient.client.addHeader("Content-Type", "application/json");
		String jsonString = para.toJsonStr();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, IF_SERVICE_CARD, jsonString, myHandler);
	}
	
	
	/**
	 * Posts an empty RequestParams to GET_CARD_USER; this method itself passes no user value, only
	 * the caller's handler.
	 */
	public static void getProtectCardList(Context context,Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.post(context, GET_CARD_USER, params, myHandler);
	}
	
	/**
	 * 发送短信验证码
	 * 
	 * @param context
	 * @param mobileNo
	 * @param handler
	 */
	public static void smsCheck(Context context, String mobileNo, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		SmsSend bean = new SmsSend(mobileNo);
		String jsonString = bean.toJsonStr();

		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, HealthApi.getSMSURL(), jsonString, myHandler);
	}

	/**
	 * 登陆请求
	 * 
	 * @param context
	 * @param userName
	 * @param userPwd
	 * @param handler
	 */
	public static void userLogin(Context context, String userName, String userPwd, Handler handler) {
		// Login is a form post in the OAuth 2 password-grant shape: grant_type=password plus
		// username and password fields, sent as application/x-www-form-urlencoded instead of the
		// JSON type the other posts use.
		RestClient.client.addHeader("Content-Type", "application/x-www-form-urlencoded");
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", userName);
		params.put("password", userPwd);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.post(context, HealthApi.getLoginURL(), params, myHandler);
	}

	/**
	 * Sends a GET carrying the access token as a Bearer authorization header; unlike the other
	 * requests it takes no Context.
	 */
	public static void getUserInfo(String accessToken, Handler handler) {
		RestClient.client.addHeader("authorization", "Bearer " + accessToken);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.get(HealthApi.getUserInfoURL(), myHandler);
	}

	public static void modifyUserInfo() {

	}

	public static void getNewPwd(Context context, String phoneNum, String randomNum, String newPwd, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		// Argument order differs from this method's own: GetPwdSend receives the phone, then the
		// new password, then the random verification code.
		GetPwdSend bean = new GetPwdSend(phoneNum, newPwd, randomNum);
		String jsonString = bean.toJsonStr();

		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, HealthApi.findPasswordURL(), jsonString, myHandler);
	}
	/**
	 * 获取服务网点地址
	 * @param context
	 * @param province
	 * @param handler
	 */
	public static void getWangDianShow(Context context, String province, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		ServiceOutLet bean = new ServiceOutLet(province);
		String jsonString = bean.toJsonStr();
		android.util.Log.e("HTTP", "jsonString=====" + jsonString);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// URL_WANG_SHOW ends in '?' but nothing is appended to it; the province travels only in
		// the JSON body.
		RestClient.postJson(context, URL_WANG_SHOW, jsonString, myHandler);
	}
	/**
	 * 获取我的消息
	 * @param context
	 * @param customerno
	 * @param handler
	 */
	public static void getMyMessage(Context context, String customerno, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		MyMessage bean = new MyMessage(customerno);
		String jsonString = bean.toJsonStr();
		android.util.Log.e("HTTP", "jsonString=====" + jsonString);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, MY_MESSAGE, jsonString, myHandler);
	}
	
	/**
	 * 删除我的消息
	 * @param context
	 * @param id
	 * @param handler
	 */
	public static void delMyMessage(Context context, String id, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		DelMyMessage bean = new DelMyMessage(id);
		String jsonString = bean.toJsonStr();
		android.util.Log.e("HTTP", "jsonString=====" + jsonString);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, DEL_MY_MESSAGE, jsonString, myHandler);
	}
	
	/**
	 * No Content-Type header is added before postJson here, unlike the other JSON posts in this
	 * class.
	 */
	public static void userRegister(Context context, String mobilePhone, String password, String cofirmPass, Handler handler) {
		RegisterSend bean = new RegisterSend(mobilePhone, password, cofirmPass);
		String jsonString = bean.toJsonStr();

		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, HealthApi.getRegisterURL(), jsonString, myHandler);
	}

	/**
	 * 提交体检数据
	 * 
	 * @param context
	 * @param bean
	 * @param handler
	 */
	public static void submitCheckData(Context context, CheckSaveSend bean, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");

		// URL_SUBMIT_CHECK_DATA ends with an empty dataJson= parameter; the check data is carried
		// only as the JSON body.
		String jsonString = bean.toJsonStr();
		android.util.Log.e("HTTP", "jsonString=====" + jsonString);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, URL_SUBMIT_CHECK_DATA, jsonString, myHandler);
	}

	/**
	 * 
	 * @param context
	 * @param phone
	 * @param state
	 * @param handler
	 */
	public static void submitMell(Context context, String phone, String state, Handler handler) {
		// This is the pattern used by the query-string posts below: an empty RequestParams body,
		// with key=value pairs appended to a path constant that already ends in '?'. For phone=abc
		// and state=1 the target is URL_MELL_AUTHORIZE followed by phone=abc&state=1. Values are
		// appended as given, without encoding, so they must already be query-safe.
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.post(context, URL_MELL_AUTHORIZE + "phone=" + phone + "&state=" + state, params, myHandler);
	}
	/**
	 * 露出旧体检影像数据
	 * @param context
	 * @param phone
	 * @param subjectno
	 * @param checktime
	 * @param handler
	 */
	public static void getPicShow(Context context, String phone, String subjectno,String checktime, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// The phone argument is sent under the query key customerno.
		RestClient.post(context, URL_PIC_SHOW + "customerno=" + phone+"&subjectno="+subjectno+"&checktime="+checktime, params, myHandler);
	}

	/**
	 * 
	 * @param context
	 * @param phone
	 * @param subjectno
	 * @param handler
	 */
	public static void getCheckRecords(Context context, String phone, String subjectno, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// For phone=abc and subjectno=7 the path becomes URL_GET_CHECK_RECORDS +
		// "phone=abc&subjectno=7".
		RestClient.post(context, URL_GET_CHECK_RECORDS + "phone=" + phone + "&subjectno=" + subjectno, params, myHandler);
	}

	/**
	 * 
	 * @param context
	 * @param phone
	 * @param checkTime
	 * @param subjectNo
	 * @param handler
	 */
	public static void getCRecordDetail(Context context, String phone, String checkTime, String subjectNo, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// These keys are camel-cased (checkTime, subjectNo), unlike the lowercase subjectno key in
		// getCheckRecords.
		RestClient.post(context, URL_CHECK_RECORD_DETAIL + "phone=" + phone + "&checkTime=" + checkTime + "&subjectNo=" + subjectNo, params,
				myHandler);
	}

	public static void getFanKui(Context context, String messageContent, String mobilePhone, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// Only this method encodes its values. Each value is percent-encoded as UTF-8, so spaces
		// or '&' in the message text cannot split the query. The catch exists because
		// URLEncoder.encode declares a checked exception, which is rethrown unchecked.
		try {
			RestClient.post(context, URL_FAN_KUI + "messageContent=" + URLEncoder.encode(messageContent, "UTF-8")
					+ "&mobilePhone=" + URLEncoder.encode(mobilePhone, "UTF-8"), params, myHandler);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 删除体检记录
	 * @param context 
	 * @param id
	 * @param handler
	 */
	public static void getDelHealth(Context context, String id, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// The id is the only query pair, appended directly after the '?' that URL_del_health ends
		// with.
		RestClient.post(context, URL_del_health + "id="+id,
				params, myHandler);
	}
	/**
	 * 根据电话号码和体检时间获取本次体检记录概要信息。
	 * 
	 * @param context
	 * @param phone
	 * @param checkTime
	 * @param handler
	 */
	public static void getCheckSummary(Context context, String phone, String checkTime, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.post(context, URL_GET_CHECK_SUMMARY + "phone=" + phone + "&checkTime=" + checkTime, params,
				myHandler);
	}

	public static void uploadHelathFile(Context context,FileUploadBean bean, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		// The whole FileUploadBean is serialized into the JSON body; URL_UPLOAD_FILE has no query
		// part.
		String jsonString = bean.toJsonStr();
		android.util.Log.e("HTTP", "jsonString=====" + jsonString);
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.postJson(context, URL_UPLOAD_FILE, jsonString, myHandler);
	}

	/**
	 * 获取公共链接资料
	 * @param context
	 * @param type
	 * @param pageSize
	 * @param handler
	 */
	public static void getCommonLink(Context context, Constant.CommonLink type, int pageSize, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// FType and CType come from the enum value's getters, CCType is always sent empty, and
		// pageSize is appended as a decimal int; for pageSize 10 the URL ends with
		// &CCType=&pageSize=10.
		RestClient.post(context, URL_GET_APP_COMMON + "FType=" + type.getFtype() + "&CType=" + type.getCtype() + "&CCType=&pageSize=" + pageSize, params,
				myHandler);
	}
	
	public static void getLevelLink(Context context, Handler handler) {
		RestClient.client.addHeader("Content-Type", "application/json");
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// URL_PRO_LEVEL holds the same path as IF_USER_CARD, and no parameters are sent.
		RestClient.post(context, URL_PRO_LEVEL, params,myHandler);
	}
	
	public static void addInsurant(Context context, String usercount, String familyname, String telephone, String relation,
			Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// The telephone argument goes out under the key telphone, and usercount is the last pair.
		RestClient.post(context,
				URL_ADD_INSURANT + "familyname=" + familyname + "&telphone=" + telephone + "&relation=" + relation + "&usercount=" + usercount,
				params, myHandler);
	}

	public static void updInsurant(Context context, String usercount, String familyname, String telephone, String relation,
			Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// Uses the same keys as addInsurant, except that the usercount argument is sent under the
		// key id.
		RestClient.post(context,
				URL_UPD_INSURANT + "familyname=" + familyname + "&telphone=" + telephone + "&relation=" + relation + "&id=" + usercount, params,
				myHandler);
	}
	
	public static void KeFuJieInsurant(Context context, String FType,String CType,String CCType,String pageSize,Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// All four paging values arrive as strings and are appended verbatim, so an empty CCType
		// yields CCType= just as getCommonLink sends it.
		RestClient.post(context,
				KEFUJIE_CARD + "FType=" + FType + "&CType=" + CType + "&CCType=" + CCType + "&pageSize=" + pageSize, params,
				myHandler);
	}
	
	public static void delInsurant(Context context, String usercount, String familyname, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		// Removal is keyed by usercount and familyname here, whereas updInsurant identifies the
		// person with an id key.
		RestClient.post(context,
				URL_DEL_INSURANT + "usercount=" + usercount + "&familyname=" + familyname,
				params, myHandler);
	}

	public static void getInsurant(Context context, String usercount, Handler handler) {
		RequestParams params = new RequestParams();
		MyHttpHandler myHandler = new MyHttpHandler(handler);
		RestClient.post(context, URL_GET_INSURANT + "usercount=" + usercount, params, myHandler);
	}

	/**
	 * Message.obtain takes a pooled Message. what carries DATA_OK or DATA_ERR, arg1 carries the
	 * HTTP status and obj carries the raw body. sendMessage queues it on handler, so the caller
	 * processes the result on that handler's thread. A null handler makes handler.sendMessage
	 * throw NullPointerException.
	 */
	private static void sendMsg(Handler handler, int type, int statusCode, String responseString) {
		Message msg = Message.obtain();
		msg.obj = responseString;
		msg.what = type;
		msg.arg1 = statusCode;
		handler.sendMessage(msg);
	}
	
	
	
	/**
	 * These are endpoint paths passed to RestClient; a path ending in '?' or '=' is one that query
	 * pairs can be appended to, while the others are used as given.
	 */
	public static final String GET_CARD_USER = "/api/healthmgr/hmbuesiness/getprotectcardbylist";
	public static final String IF_SERVICE_CARD = "/api/healthmgr/Card/CheckActivation";
	public static final String MY_MESSAGE = "/api/healthmgr/message/getmessagelist";
	public static final String DEL_MY_MESSAGE="/api/healthmgr/message/deletemessage";
	public static final String URL_del_health="/api/healthmgr/health/deletehistory?";
	/**
	 * 领取体检券
	 */
	public static final String GET_LIBAO = "/api/healthmgr/Spree/AddSpree";
	/**
	 * 判断是否领取过
	 */
	public static final String CHECK_LIBAO = "/api/healthmgr/Spree/CheckSpree";
	/**
	 * 是否是售卡用户判断请求地址
	 */
	public static final String IF_USER_CARD = "/api/healthmgr/Refenjoy/GetRefenjoyList";
	
	public static final String GET_SERVICE_CARD = "/api/healthmgr/Card/AddActivation";
	
	private static final String URL_PRO_LEVEL = "/api/healthmgr/Refenjoy/GetRefenjoyList";
	private static final String URL_MELL_AUTHORIZE = "/Api/HealthMgr/Health/AuthHealth?";
	private static final String URL_SUBMIT_CHECK_DATA = "/Api/HealthMgr/Health/PutHealthData?dataJson=";
	/**
	 * 露出旧体检影像数据
	 */
	private static final String URL_PIC_SHOW = "/Api/HealthMgr/Health/GetHealthFileByUser?";
	private static final String URL_WANG_SHOW = "/api/healthmgr/serviceshop/getshopbyprovince?";
	
	
	private static final String URL_GET_CHECK_RECORDS = "/Api/HealthMgr/Health/GetExamHistory?";
	private static final String URL_CHECK_RECORD_DETAIL = "/Api/HealthMgr/Exam/GetExamDetail?";
	// 体检问题反馈
	private static final String URL_FAN_KUI = "/Api/HealthMgr/CustomMsg/AddCustomMsg?";
	private static final String URL_GET_CHECK_SUMMARY = "/Api/HealthMgr/Exam/GetExamSummary?";
	private static final String URL_UPLOAD_FILE = "/Api/HealthMgr/Health/HealthFileUpload";
	/**
	 * KEFUJIE_CARD below names the same path with different letter case.
	 */
	public static final String URL_GET_APP_COMMON = "/Api/HealthMgr/AppCommon/GetAppCommon?";
	/**
	 * 客服介的URL地址
	 */
	  public static final String KEFUJIE_CARD = "/api/healthmgr/appcommon/getappcommon?";
	
	private static final String URL_ADD_INSURANT = "/Api/HealthMgr/FamilyInfo/AddProtectPeople?";

	private static final String URL_UPD_INSURANT = "/Api/HealthMgr/FamilyInfo/UpdateProtectPeople?";

	private static final String URL_DEL_INSURANT = "/Api/HealthMgr/FamilyInfo/RemoveProtectPeople?";

	private static final String URL_GET_INSURANT = "/Api/HealthMgr/FamilyInfo/GetProtectPeople?";
	
	/**
	 * 发邮件
	 */
	public static final String URL_EMAIL = "/api/app/member/sendemail?";
	/**
	 * 异步HTTP请求
	 */
	public static class MyHttpHandler extends BaseAsyncHttpResponseHandler {
		/**
		 * This is the caller's Handler. A new MyHttpHandler is built for every request, so
		 * concurrent requests never share one instance.
		 */
		private Handler mhandler;

		public MyHttpHandler(Handler handler) {
			mhandler = handler;
		}

		@Override
		public void onSuccess(int statusCode, String responseString) {
			// Only the status is logged: the body may hold tokens and personal data.
			android.util.Log.e("HTTP", "OK===============" + statusCode);
			sendMsg(mhandler, DATA_OK, statusCode, responseString);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String responseString) {
			// Logs the body and the error message, then forwards the same body and status with
			// DATA_ERR so the caller's handling matches the success path.
			android.util.Log.e("HTTP", "Failure===============" + responseString + error.getMessage());
			sendMsg(mhandler, DATA_ERR, statusCode, responseString);
		}

	}

}
