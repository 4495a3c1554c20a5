/*
 * Request codes and result codes for screen transitions, such as launching login from the home
 * page. The request codes, in the 100, 200 and 500 ranges, are all distinct from one another, and
 * the result codes run 1 to 4.
 */
package com.welnovo.fxhealth.constant;

/**
 * 界面跳转的请求码和返回码
 * 
 *
 */
public class IntentCode {
	private static final String TAG = "Welnovo-IntentCode";

	// 首页普通用户启动登录
	public final static int request4IndexOrder2Login = 100;
	// 首页长险用户启动登录
	public final static int request4IndexPerson2Login = 101;
	//登录--忘记密码
	public final static int request4Login2ForgetPassword = 501;
	//登录--注册
	public final static int request4Login2Register = 500;
	//登录--保单
	public final static int request4Login2Person = 502;
	//地址--地址管理
	public final static int request4Address2AddAddress = 103;

	// 登录界面成功返回
	public final static int response4LoginScuess = 1;
	
	// 注册界面成功返回
	public final static int response4RegisterScuess = 2;
	// 忘记密码成功返回
	public final static int response4FindpasswordScuess = 3;
	// 增加地址返回给地址列表
	public final static int response4AddAddress2AddressManager = 4;
	//首页长险用户启动登录
	public final static int request4LongOrder2Login = 201;
}
