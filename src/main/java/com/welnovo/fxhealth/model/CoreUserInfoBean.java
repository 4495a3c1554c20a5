/*
 * Core user profile record: account, two ids, region and address, zip, name, identity document,
 * birthday and sex. Each public field is annotated for Jackson 1.x, which binds it under the
 * field's own capitalised name, such as Province.
 */
package com.welnovo.fxhealth.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CoreUserInfoBean{
	@JsonProperty
	public String userAccount;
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
	@JsonProperty
	public String Name;
	@JsonProperty
	public String IdNo;
	@JsonProperty
	public String IdType;
	@JsonProperty
	public String Birthday;
	@JsonProperty
	public String Sex;
}
