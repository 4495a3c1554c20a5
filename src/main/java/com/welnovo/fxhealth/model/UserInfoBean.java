/*
 * User profile sent in modification requests: account, two ids, region and address, zip, full
 * name, identity document, gender, birth date and referrer. Jackson binds each field under its
 * lower-case name, unlike the capitalised names in CoreUserInfoBean.
 */
package com.welnovo.fxhealth.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *用户信息
 */
public class UserInfoBean{
	@JsonProperty
	public String useraccount;
	@JsonProperty
	public String userid2;
	@JsonProperty
	public String userid1;
	@JsonProperty
	public String province;
	@JsonProperty
	public String city;
	@JsonProperty
	public String area;
	@JsonProperty
	public String address;
	@JsonProperty
	public String zipno;
	@JsonProperty
	public String fullname;
	@JsonProperty
	public String idtype;
	//idtype关联
	@JsonProperty
	public String idnumber;
	@JsonProperty
	public String gender;
	@JsonProperty
	public String birthdate;
	@JsonProperty
	public String referrer;
}
