/*
 * Receives a login token response: token type, access token, expiry, refresh token and an extra
 * para field, or an error code and its description.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginRecv extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	public String token_type;
	@JsonProperty
	public String access_token;
	@JsonProperty
	public String expires_in;
	@JsonProperty
	public String refresh_token;
	@JsonProperty
	public String para;
	@JsonProperty
	public String error;
	@JsonProperty
	public String error_description;
	

	
}
