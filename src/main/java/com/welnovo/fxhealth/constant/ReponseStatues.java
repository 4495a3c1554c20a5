/*
 * Server response codes as strings: "1" and "2" mean success, while "0", "3" and "4" mean input
 * errors, so compare them with equals.
 */
package com.welnovo.fxhealth.constant;

/**
 * 响应的code
 * 
 *
 */
public class ReponseStatues {
	private static final String TAG = "Welnovo-ReponseStatues";
	//成功返回码
	public static  final String  RESPONSE_OK1 = "1";
	public static  final String  RESPONSE_OK2 = "2";
	
	//用户输入的错误码
	public static  final String  RESPONSE_ERROR0 = "0";//用户输入的信息错误
	public static  final String  RESPONSE_ERROR3 = "3";//会员信息不存在
	public static  final String  RESPONSE_ERROR4 = "4";//查询条件传递不正确
}
