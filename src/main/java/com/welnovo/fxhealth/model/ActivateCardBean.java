/*
 * Public string fields carrying the card number, password and type, plus the holder's identity and
 * address details for a card binding.
 */
package com.welnovo.fxhealth.model;

/**
 * 福星卡绑定需要数据
 */
public class ActivateCardBean {
	public String cardno;
	public String customerno;
	public String activator;
	public String cardtype;
	public String cardpass;
	public String name;
	public String birthday;
	public String idtype;
	public String idno;
	public String address;
	public String zipno;
	public String sex;
}
