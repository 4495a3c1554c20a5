/*
 * Registration form: account, password, referrer, check code and register type.
 */
package com.welnovo.fxhealth.model;

/**
 * 注册需要提交的数据
 */
public class RegisterBean {
	public String useraccount;
	public String password;
	public String referrer;
	public String checkcode;
	public String registertype;
}
