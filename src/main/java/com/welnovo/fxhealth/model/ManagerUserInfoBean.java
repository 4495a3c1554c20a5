/*
 * Payload for a manager service request: user identity, contact number, content, type and check
 * code, each bound by Jackson under its lower-case field name.
 */
package com.welnovo.fxhealth.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class ManagerUserInfoBean {
	@JsonProperty
	public String userid;
	@JsonProperty
	public String name;
	@JsonProperty
	public String gender;
	@JsonProperty
	public String birthday;
	@JsonProperty
	public String idno;
	@JsonProperty
	public String idtype;
	@JsonProperty
	public String contactno;
	@JsonProperty
	public String content;
	@JsonProperty
	public String type;
	@JsonProperty
	public String checkcode;
}
