/*
 * Account, new password and check code submitted to reset a password.
 */
package com.welnovo.fxhealth.model;

/**
 * 找回密码需要数据
 */
public class FindPasswordBean {
	public String useraccount;
	public String password;
	public String checkcode;
}
