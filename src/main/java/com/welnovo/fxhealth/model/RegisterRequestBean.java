/*
 * Wraps a RegisterBean in the registerUserJson field of a registration request.
 */
package com.welnovo.fxhealth.model;

/**
 *注册的时候的数据请求
 */
public class RegisterRequestBean {
	public RegisterBean registerUserJson;
}
