/*
 * Identity and contact data for signing: name, id type and number, phone, sex and birthday, bound
 * by Jackson under the field names.
 */
package com.welnovo.fxhealth.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 签约需要提交的数据
 */
public class SpreeBean{
	@JsonProperty
	public String name;
	@JsonProperty
	public String idtype;
	@JsonProperty
	public String idno;
	@JsonProperty
	public String phone;
	@JsonProperty
	public String sex;
	@JsonProperty
	public String birthday;
	
}
