/*
 * Wraps a FindPasswordBean in the findPassJson field of a reset request.
 */
package com.welnovo.fxhealth.model;

/**
 * 重置密码数据请求
 */
public class FindPasswordRequestBean {
	public FindPasswordBean findPassJson;
}
