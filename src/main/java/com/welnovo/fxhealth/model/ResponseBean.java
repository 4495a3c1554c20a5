/*
 * Serializable response envelope with a header, message type, log and error messages, plus one
 * result slot per operation. Jackson binds each field under its own name, so MessageType,
 * LogMessage and ErrorMessage keep their capital letters in JSON.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 计括型医保业务和对外积分业务的响应数据格式
 */
public class ResponseBean implements Serializable {

	@JsonProperty
	public HeadInfoBean headInfo;

	//返回类型
	@JsonProperty
	public String MessageType;

	//计括型医保-服务详情
	@JsonProperty
	public ResponseInfoBean messResponse;

	@JsonProperty
	public ResponseInfoBean responseCheckSpree;
	@JsonProperty
	public ResponseInfoBean responseAddSpree;
	@JsonProperty
	public ResponseInfoBean responseAddCardJson;
	/**
	 * Unlike the other result slots, this one is a CardInfoBean rather than a ResponseInfoBean.
	 */
	@JsonProperty
	public CardInfoBean responseCardJson; //福星卡校验返回
	@JsonProperty
	public ResponseInfoBean responseAddActivation;//增加服务卡绑定返回
	
	//对外积分-校验请求
	@JsonProperty
	public ResponseInfoBean responseInfo;
	@JsonProperty
	public ResponseInfoBean responseAddRese;//管家操作返回

	@JsonProperty
	public String LogMessage;
	@JsonProperty
	public String ErrorMessage;
}
