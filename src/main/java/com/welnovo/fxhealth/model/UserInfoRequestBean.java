/*
 * Wraps a UserInfoBean in the modifyUserJson field of a modify-user request.
 */
package com.welnovo.fxhealth.model;

//修改用户信息请求时内部所用
public class UserInfoRequestBean{
	public UserInfoBean modifyUserJson;
}
