/*
 * Collects the server addresses the app talks to. Full URLs are built from BASE_IP or
 * BASE_ONLINE_IP when the class is initialized. Entries ending in "phone=", "userID=" or
 * "orderSerialNumber=" expect the caller to append that value. Entries starting with "/api",
 * "/Api" or "/app" are relative paths that request code must put behind a host. Every getter
 * returns one of these relative paths unchanged.
 */
package com.welnovo.fxhealth.constant;

/**
 * 接口的API
 *
 */
public class HealthApi {
	private static final String TAG = "Welnovo-DoctorApi";
	public static final String BASE_IP = "http://health-service.example";
	public static final String BASE_ONLINE_IP = "http://mall-service.example/online";// 在线商城
	
	public static final String HTML_IP = "http://health-service.example/Themes/html/";
	public static final String HEALTHSTATE = BASE_IP+"/HealthMgr/AppCommon/healthestate";
	public static final String FEATURE = BASE_IP+"/HealthMgr/AppCommon/aboutProducts";//健康产品
	public static final String DYNAMIC = BASE_IP+"/HealthMgr/AppCommon/about";
	
	/**
	 * The caller appends the phone number, for example this constant plus a number string gives
	 * the full request URL.
	 */
	public static final String MIAOSHA = BASE_IP+"/HmPlugin/SecKill/Seckill?phone=";// 保健品秒杀
	public static final String KEFUJIE = BASE_IP+"/healthmgr/Shared/Kefujie";// 客服节
	
	// 我的保单支持和测评结果
	public static final String MY_PROSUPPORT = BASE_IP+"/HealthMgr/ProCard/RceiveResult?phone=";
	

	/**
	 * These mall pages all end in "userID=" and need the user id appended.
	 */
	public static final String BASE_ONLINE = BASE_ONLINE_IP + "/persoalPassword/healthLogin.do?userID=";// 登录在线商城的页面
	public static final String BASE_ONLINE2 = BASE_ONLINE_IP + "/mall/index.jsp";// 在线商城首页
	public static final String BASE_GUANLIAN = BASE_ONLINE_IP + "/persoalPassword/bindPolicy.do?userID=";// 关联保单的页面
	public static final String BASE_POLICY = BASE_ONLINE_IP + "/persoalPassword/findPolicy.do?userID=";// 登录保单查询
	public static final String BASE_ORDER = BASE_ONLINE_IP + "/persoalPassword/findOrder.do?userID=";// 登录订单查询

	// 接口请求的相对路径
	public static final String BASE_LOGIN = "/app/oauth20/token";
	public static final String BASE_REGISTER = "/api/app/Member/Register";
	public static final String BASE_FINDWORD = "/api/app/Member/GetUser";
	public static final String BASE_SMS = "/api/app/Member/GetMessage";
	public static final String BASE_INFO = "/api/app/Member/GetBase";
	/**
	 * Full URL ending in "?", so the caller appends the query string; getCardURL returns
	 * BASE_CARD1, not this one.
	 */
	public static final String BASE_CARD = BASE_IP + "/ProCard/ReceiveCard/ReceiveCard?";
	public static final String BASE_CARD1 = "/api/healthmgr/HmBuesiness/AddProCard";
	public static final String CARD_INFO = "/api/healthmgr/HmBuesiness/CheckProCard";
	/**
	 * Ends in "=" and needs the order serial number appended.
	 */
	public static final String CARD_SEE_SAFE = BASE_ONLINE_IP + "/query/findOnlineOrderForDetail.do?orderSerialNumber=";// 看详细保单
	public static final String CARD_GET_SAFE = BASE_ONLINE_IP + "/healthApp/product/quoteAAADDF.do?userID=";// 领取保单
	public static final String CARD_CHECK_SAFE = "/api/healthmgr/HmBuesiness/CheckSafe";// 检查保单领取记录

	public static final String CHANGE_MANAGER_INFO = "/api/healthmgr/Reservation/AddReservation";// 提交修改经理人
	public static final String USER_INFO = "/api/app/Member/GetUserBaseInfo"; //获取人信息
	public static final String CHANGE_USER_INFO = "/api/app/Member/MakeUser"; // 修改用户信息
	public static final String MANAGER_RECORD = "/api/healthmgr/Reservation/GetReservationList";// 获取经理人记录
	public static final String CHECK_SAVE = "/Api/HealthMgr/Health/PutHealthData";// 保存检查结果
	/**
	 * Relative path returned by getCheckTime, unrelated to Constant.CHECK_TIME.
	 */
	public static final String CHECK_TIME = "/api/healthmgr/card/ChectTime";//获取时间

	/**
	 * Each getter returns its constant as is; none of them adds a host or parameters.
	 */
	public static String getSMSURL() {
		return BASE_SMS;
	}
	public static String getBaseInfoURL() {
		return BASE_INFO;
	}
	public static String getCardInfoURL() {
		return CARD_INFO;
	}
	public static String getCardURL() {
		return BASE_CARD1;
	}
	public static String getCardSafeURL() {
		return CARD_CHECK_SAFE;
	}
	public static String getRegisterURL() {
		return BASE_REGISTER;
	}
	public static String getLoginURL() {
		return BASE_LOGIN;
	}
	public static String findPasswordURL() {
		return BASE_FINDWORD;
	}
	public static String changeUserInfoURL() {
		return CHANGE_USER_INFO;
	}
	public static String getUserInfoURL() {
		return USER_INFO;
	}
	public static String getCheckTime() {
		return CHECK_TIME;
	}
}
