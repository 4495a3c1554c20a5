/*
 * Card lookup result: status and its description, card number, and the holder's name, phone and
 * user id.
 */
package com.welnovo.fxhealth.model;

/**
 * 福星卡业务的响应数据格式
 */
public class CardInfoBean{
	public String status;
	public String statusdec;
	public String cardNo;
	public String fullName;
	public String mobilePhone;
	public String userId;
}
