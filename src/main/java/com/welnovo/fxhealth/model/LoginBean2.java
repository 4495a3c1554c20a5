/*
 * Login payload declaring userAccount and password on top of the BaseRequestInfoBean fields.
 */
package com.welnovo.fxhealth.model;

/**
 * 登录需要的数据
 */
public class LoginBean2 extends BaseRequestInfoBean {
	private static final String TAG = "Welnovo-LoginBean";
	public String userAccount;
	public String password;
}
