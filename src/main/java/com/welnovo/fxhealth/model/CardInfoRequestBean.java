/*
 * Holds one payload field per card operation, typed CardBean, SpreeBean or CardInfoBean.
 */
package com.welnovo.fxhealth.model;

/**
 * 福星卡相关操作
 */
public class CardInfoRequestBean{
	public CardBean checkProCardJson;
	public SpreeBean addSpreeJson;
	public SpreeBean checkSpreeJson;
	public CardInfoBean getProtectCardJson;
	public CardInfoBean checkSafeJson;
}
