/*
 * Wraps an SMSBean in the getMessageJson field of an SMS request.
 */
package com.welnovo.fxhealth.model;

/**
 * 找回密码短信请求
 */
public class SMSRequestBean {
	public SMSBean getMessageJson;
}
