/*
 * User name and password shared by requests; LoginBean2 extends this class.
 */
package com.welnovo.fxhealth.model;

/**
 * 所有请求报文的基础格式,即请求的时候需要的一些数据
 */
public class BaseRequestInfoBean{

	public String userName;
	public String password;
}
