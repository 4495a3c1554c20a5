/*
 * Mobile phone number sent to request a password-reset code.
 */
package com.welnovo.fxhealth.model;

/**
 * 找回密码中验证码需要的数据
 */
public class SMSBean {
	public String mobilephone;
}
