/*
 * Card status and holder details returned after activating or adding a card, each value a public
 * string on a BaseEntity subclass.
 */
package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 卡激活和添加卡后返回的数据格式
 */
public class ActivationInfoBean extends BaseEntity {

	public String activationTime;
	public String addree;
	public String cardType;
	public String customerName;
	public String idNo;
	public String status;
	public String statusDesc;
}
