/*
 * Fields shown on the user-info edit screen: identity document, birthday, sex, hand phone, name,
 * two ids, region, address and zip. Jackson binds each under its capitalised field name, such as
 * IdNo.
 */
package com.welnovo.fxhealth.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用于修改用户信息界面
 */

public class UserInfoShowBean{
	@JsonProperty
	public String IdNo;
	@JsonProperty
	public String IdType;
	@JsonProperty
	public String Birthday;
	@JsonProperty
	public String Sex;
	@JsonProperty
	public String HandPhone;
	@JsonProperty
	public String Name;
	@JsonProperty
	public String Userid2;
	@JsonProperty
	public String Userid1;
	@JsonProperty
	public String Province;
	@JsonProperty
	public String City;
	@JsonProperty
	public String Area;
	@JsonProperty
	public String Address;
	@JsonProperty
	public String ZipNo;
}
