/*
 * Serializable login response holding access, type, expiry and refresh token fields, two error
 * fields and a para string, all bound by Jackson under their snake_case field names.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录响应数据格式
 */
public class LoginResponseBean implements Serializable{
	@JsonProperty
	public String access_token;
	@JsonProperty
	public String token_type;
	@JsonProperty
	public String expires_in;
	@JsonProperty
	public String refresh_token;
	@JsonProperty
	public String error;
	@JsonProperty
	public String error_description;
	@JsonProperty
	public String para;
}
