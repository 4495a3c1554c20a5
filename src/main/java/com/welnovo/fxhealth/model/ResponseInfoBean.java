/*
 * Serializable result block with status and its description, order serial number, user ids and
 * user type, plus a list of LiBaoBean entries in info.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 计括型医保登录对应的响应的格式
 */
public class ResponseInfoBean implements Serializable{

	@JsonProperty
	public String status;
	@JsonProperty
	public String statusDesc;
	@JsonProperty
	public String orderSerialNumber;
	@JsonProperty
	public String userID;
	@JsonProperty
	public String userCoreID;
	@JsonProperty
	public String userType;
	
	@JsonProperty
	public List<LiBaoBean> info;
}
