/*
 * Serializable pair of a customer number and a mobile phone for a card.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;

public class CardUserBean implements Serializable{
	/**
	 * 福星卡
	 */
	public String CustomerNo;
	/**
	 * 福星卡手机号
	 */
	public String MobilePhone;
}
