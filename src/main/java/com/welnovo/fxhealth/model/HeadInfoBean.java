/*
 * Serializable response header with transaction serial number, channel id and apply date. Jackson
 * binds each under its lower-case field name, such as transSerialNo.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 返回的头部数据<br>
 * TransSerialNo:交易流水号<br>
 * MerchantID:渠道ID<br>
 * ApplyDate:申请日期<br>
 */
public class HeadInfoBean implements Serializable{


	@JsonProperty
	public String transSerialNo;
	@JsonProperty
	public String merchantID;
	@JsonProperty
	public String applyDate;

}
