/*
 * Holds values shared across the app. These include the CommonLink enum, which pairs two type
 * codes per link, and the S-prefixed checkup item ids and B-prefixed group ids that
 * CheckupDataTrans translates. Also here are the plan-reminder action that PlanReceiver matches,
 * registration transaction codes, keys for locally saved user and login data, data status codes,
 * tab indices and a shared MediaPlayer. Most members are final, but LastVersionKey, flag and mp3
 * are mutable statics whose changes every reader in the process sees.
 */
package com.welnovo.fxhealth.constant;

import android.media.MediaPlayer;

public class Constant {

	/**
	 * 常用链接
	 *
	 */
	public enum CommonLink{
		/**
		 * Each constant passes fType first and cType second. fType "1" covers three links, "2" to
		 * "4" one link each, and "5" the remaining ten. ADVERTISEMENT, FEATURE and CO_DYNAMIC
		 * carry an empty cType. Under "5" the cType runs 1 to 11 but skips 5. Both codes are
		 * strings, so compare them with equals.
		 */
		COMMUNITY("1","17"),HEALTH_INFO("1","18"),SERVICE_CASE("1","19"),ADVERTISEMENT("2",""),FEATURE("3",""),CO_DYNAMIC("4",""),POLICY_SERVICE("5","1"),HEALTH_UNION("5","2"),USER_PREFERENCE("5","3"),SERVICE_ONLINE("5","4"),SEARCH_INQUIRY("5","6"),SIMILAR_DISEASE("5","7"),REGISTER_ONLINE("5","8"),MY_POLICY("5","9"),MY_ORDER("5","10"),STORE_ONLINE("5","11");
		CommonLink(String f,String c){
			fType = f;
			cType = c;
		}
		
		private String fType;
		private String cType;
		public String getFtype(){
			return fType;
		}
		public String getCtype(){
			return cType;
		}
	}
	/**
	 * 一般检查
	*@{ */
	public  static final String NO_SYSTOLIC = "S0000000000000000406";//收缩压
	public  static final String NO_DIASTOLIC = "S0000000000000000408";//舒张压
	public  static final String NO_HEIGHT = "S0000000000000000409";//身高
	public  static final String NO_WEIGHT = "S0000000000000000404";//体重
	public  static final String NO_PULSE = "S0000000000000000407";//脉搏
	public  static final String NO_BMI = "S0000000000000000403";//体重指数
	/**
	 * Unlike its neighbours this id is a plain word, not an S-prefixed code; DetailNo2Str still
	 * maps it to the summary label.
	 */
	public  static final String NO_SUMMARY = "Summary";//小结
	/** @} */

	/**
	 * 血常规检查
	 */
	public  static final String NO_WBC_NUM = "S0000000000000000214";//白细胞计数
	public  static final String NO_RBC_NUM = "S0000000000000000218";//红细胞计数 
	public  static final String NO_PT_BPC_NUM = "S0000000000000000467";//血小板计数 
	/**
	 * Among the blood items, only this one has a unit in DetailNo2Unit, " g/L".
	 */
	public  static final String NO_HB_NUM = "S0000000000000000468";//血红蛋白

	/**
	 * 尿常规检查
	 */
	public  static final String NO_URINE_WBC = "S0000000000000000119";//尿白细胞
	public  static final String NO_URINE_MIRRORWBC = "S0000000000000000422";//尿镜检白细胞
	public  static final String NO_URINE_MIRRORRBC = "S0000000000000000423";//尿镜检红细胞

	/**
	 * 血脂
	 */
	public  static final String NO_CHO = "S0000000000000000240";//总胆固醇CHO
	public  static final String NO_TG = "S0000000000000000241";//甘油三酯TG
	/**
	 * 空腹血糖
	 */
	public  static final String NO_BS = "S0000000000000000253";//空腹血糖
	/**
	 * 血脂
	 */
	public  static final String NO_XUE = "S0000000000000000259";//血脂
	/**
	 * 肝功能
	 */
	public  static final String NO_SGPT = "S0000000000000000457";//谷丙转氨酶
	public  static final String NO_SGOT = "S0000000000000000458";//谷草转氨酶
	public  static final String NO_LING = "S0000000000000000459";//碱性磷酸酶

	/**
	 * 肾功能
	 */
	public  static final String NO_CREATININE = "S0000000000000000156";//肌酐
	public  static final String NO_BUN = "S0000000000000000157";//尿素氮
	public  static final String NO_SUAN = "S0000000000000000158";//尿酸

	/**
	 * 超声
	 */
	public  static final String NO_GALACTOPHORE = "S0000000000000000168";//乳腺
	public  static final String NO_PROSTATE = "S0000000000000000169";//前列腺
	public  static final String NO_UTERUS = "S0000000000000000170";//子宫、附件
	public  static final String NO_UTERUSNEGATIVE = "S0000000000000000171";//子宫、附件（阴性
	public  static final String NO_KIDNEY_RIGHT = "S0000000000000000172";//右肾
	public  static final String NO_KIDNEY_LEFT = "S0000000000000000173";//左肾
	public  static final String NO_LIVER = "S0000000000000000174";//肝
	public  static final String NO_GALL = "S0000000000000000175";//胆
	public  static final String NO_PANCREAS = "S0000000000000000176";//胰
	public  static final String NO_MILT = "S0000000000000000177";//脾 
	/**
	 * 肿瘤
	 */
	public  static final String NO_AFP = "S0000000000000000180";//甲胎蛋白
	public  static final String NO_CEA = "S0000000000000000181";//癌胚抗原
	public  static final String NO_CA125 = "S0000000000000000183";//糖类抗原 
	/**
	 * 检查分组1-9
	 */
	public  static final String NO_CHECK_NORMAL = "B0000000000000000076";//一般检查
	/**
	 * These nine B-prefixed group ids are the only inputs DetailNo2 names; DetailNo2Str accepts
	 * them too and adds a colon to the label.
	 */
	public  static final String NO_BLOOD_NORMAL = "B0000000000000000050";//血常规检查
	public  static final String NO_URINE_NORMAL = "B0000000000000000016";//尿常规检查
	public  static final String NO_CHECK_BLOOD = "B0000000000000000051";//血液检测
	public  static final String NO_CHECK_LIVER = "B0000000000000000019";//肝功能
	public  static final String NO_CHECK_KIDNEY = "B0000000000000000020";//肾功能
	public  static final String NO_CHECK_ULTRASONIC = "B0000000000000000021";//超声检查
	public  static final String NO_CHECK_TUMOR = "B0000000000000000022";//肿瘤检查
	public  static final String NO_CHECK_OTHER= "B0000000000000000052";//其他检查


	/**
	 * Not final, so any class can reassign it, and the new value holds for the rest of the
	 * process.
	 */
	public static String LastVersionKey = "last_version";
	/**
	 * Mutable shared int starting at 0; every class reads and writes the same field.
	 */
	public static int flag= 0;
	public static final String LOCAL_WEB_PATH = "file:///android_asset/www/";

	public static final String ID = "ID";
	public static final String EMPTY_STR = "";

	/**
	 * 计划提醒的广播
	 */
	public static final String ACTION_NOTI = "com.welnovo.fxhealth.share.meal";


	/************************************注册用的***********************************************/
	public static final String transTypeRegister = "01";// String 交易类型
	public static final String transTypeFindPassWord = "02";// String 交易类型
	public static final String transTypeBaseInfo = "03";// String 交易类型
	public static final String transTypeLogin = "04";// String 交易类型
	/**
	 * Same two-digit string form as the transaction types above, but labelled as the source rather
	 * than a transaction type.
	 */
	public static final String merchantID = "05";// String 来源

	//本地保存的KEY
	public static final String KEY_SIGN_PWD = "signpwd";// 本地支付密码
	public static final String KEY_USER_ID = "userID";// 本地保存的数据
	public static final String KEY_USER_STATE = "userState";// 本地保存的数据
	public static final String KEY_RECV_NEWS = "recvNews";// 本地保存的数据
	public static final String KEY_USER_PHONE = "phone";// 本地保存的数据
	public static final String KEY_RECV_MELL = "recvMell";// 本地保存的数据
	public static final String KEY_RECV_POLICY = "recvPolicy";// 本地保存的数据
	public static final String KEY_PUSH_SOUND = "pushSound";// 本地保存的数据
	public static final String KEY_PUSH_VIBRATE = "pushVibrate";// 本地保存的数据
	public static final String KEY_USER_REAL_NAME = "fillName";// 本地保存的数据
	public static final String KEY_USER_SEX = "gender";// 本地保存的数据
	public static final String KEY_USER_BIRTHDAY = "birthDate";// 本地保存的数据
	public static final String KEY_USER_ID_TYPE = "idType";// 本地保存的数据
	public static final String KEY_USER_ID_NUMBER = "idNumber";// 本地保存的数据
	public static final String KEY_USER_PROVINCE = "province";// 本地保存的数据
	public static final String KEY_USER_CITY = "city";// 本地保存的数据
	public static final String KEY_USER_AREA = "area";// 本地保存的数据
	public static final String KEY_USER_ADDRESS = "address";// 本地保存的数据
	public static final String KEY_USER_ZIPCODE = "zipCode";// 本地保存的数据
	public static final String KEY_USER_REFERRER = "referrer";// 本地保存的数据
	public static final String KEY_USER_CARD_NO = "cardNo";// 本地保存的数据
	public static final String KEY_USER_CORE_ID = "userCoreID";// 本地保存的数据



	// 注册和登录时的传递数据，本地登录的数据保存
	public static final String LOGIN_MOBILE = "mobile";// String 登录ID（手机号码）
	public static final String LOGIN_PASSWORD = "password";// String 登录密码
	public static final String LOGIN_UID = "uid";// String 客户UID
	/**
	 * The stored key is the literal "loign", so readers and writers must go through this constant
	 * rather than retyping the word.
	 */
	public static final String LOGIN_STATUES = "loign";// 是否登录
	public static final String LOGIN_USERNAME = "userName";// String

	/************************************注册用的***********************************************/


	/** 系统检查时间的传递与获取 */
	public static final int CHECKTIME = 1; // 检查时间更新


	/**
	 * Created once when Constant is first initialized and shared by every user of Constant.mp3;
	 * because it is not final it can be replaced, and whoever uses it must manage its playback
	 * state.
	 */
	public static MediaPlayer mp3 = new MediaPlayer();
	
	/**
	 * Status codes are strings, so compare them with equals rather than ==.
	 */
	public static final String DATA_EMPTY = "0";
	public static final String DATA_OK = "1";
	public static final String DATA_EMPTY3 = "3";

	/**
	 * Maps one-based names to zero-based positions, for example INDEX_3 is position 2.
	 */
	public static final int INDEX_1 = 0;
	public static final int INDEX_2 = 1;
	public static final int INDEX_3 = 2;
	public static final int INDEX_4 = 3;
	public static final int INDEX_5 = 4;

	/**
	 * Shares its name with HealthApi.CHECK_TIME, a request path, and differs from the int
	 * CHECKTIME; the three hold unrelated values.
	 */
	public static final String CHECK_TIME = "checktime";

}
