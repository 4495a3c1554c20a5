/*
 * Login form with user name, password and grant_type as public strings.
 */
package com.welnovo.fxhealth.model;

/**
 * 登录需要的数据
 */
public class LoginBean{
	private static final String TAG = "Welnovo-LoginBean";

	public String username;
	public String password;
	public String grant_type;
}
