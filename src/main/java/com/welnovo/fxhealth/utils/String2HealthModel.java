/*
 * Converts request beans to JSON with one shared Gson, and parses server replies back into
 * response beans. Every String2... method just serialises its bean. The parsing methods differ on
 * bad input: parse swallows Gson errors and returns null, string2LoginResponseBean turns that null
 * into an empty bean, and string2ManagerMyRecordBeans lets errors through. unwrap handles reply
 * bodies that arrive as a quoted JSON string.
 */
package com.welnovo.fxhealth.utils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.model.CardRequestBean;
import com.welnovo.fxhealth.model.FindPasswordRequestBean;
import com.welnovo.fxhealth.model.LoginResponseBean;
import com.welnovo.fxhealth.model.ManagerMyRecordBean;
import com.welnovo.fxhealth.model.ManagerUserInfoRequestBean;
import com.welnovo.fxhealth.model.RegisterRequestBean;
import com.welnovo.fxhealth.model.RequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
import com.welnovo.fxhealth.model.UserInfoRequestBean;

/**
 * 请求/响应实体与JSON字符串互转
 */
public class String2HealthModel {

	private static final Gson gson = new Gson();

	/** 应答经 fastjson 解析再输出的文本 (带引号的JSON串被解开); 空应答或非JSON时为"" */
	public static String unwrap(String body) {
		try {
			// A quoted JSON string parses to a Java String, so toString gives its inner text. An
			// object or array comes back as fastjson's own re-serialisation. A parse that yields
			// null, or that throws a RuntimeException, gives an empty string.
			Object o = com.alibaba.fastjson.JSON.parse(body);
			return o == null ? "" : o.toString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String String2SMSRequestBean(SMSRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2RegisterRequestBean(RegisterRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2FindPasswordRequestBean(FindPasswordRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2UserInfoRequestBean(UserInfoRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2CardInfoRequestBean(CardInfoRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2CardRequestBean(CardRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2ManagerUserInfoRequestBean(ManagerUserInfoRequestBean bean) {
		return gson.toJson(bean);
	}

	public static String String2RequestBean(RequestBean bean) {
		return gson.toJson(bean);
	}

	public static ResponseBean string2ResponseBean(String json) {
		return parse(json, ResponseBean.class);
	}

	/** 非JSON时返回空对象 */
	public static LoginResponseBean string2LoginResponseBean(String json) {
		LoginResponseBean bean = parse(json, LoginResponseBean.class);
		// Callers can read fields without a null check. A null or empty json, which Gson turns
		// into null, also ends up here.
		return bean == null ? new LoginResponseBean() : bean;
	}

	public static CardInfoResponseBean string2CardInfoResponseBean(String json) {
		return parse(json, CardInfoResponseBean.class);
	}

	public static ArrayList<ManagerMyRecordBean> string2ManagerMyRecordBeans(String json) {
		// The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
		// ManagerMyRecordBean objects and not maps. There is no catch here, so malformed JSON
		// throws.
		return gson.fromJson(json, new TypeToken<ArrayList<ManagerMyRecordBean>>() {}.getType());
	}

	private static <T> T parse(String json, Class<T> cls) {
		try {
			// Any Gson failure, such as bad syntax or a type mismatch, becomes null.
			// string2ResponseBean and string2CardInfoResponseBean pass that null straight to their
			// callers.
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
