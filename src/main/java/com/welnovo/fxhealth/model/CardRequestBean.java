package com.welnovo.fxhealth.model;

/**
 * 服务卡绑定数据请求
 */
public class CardRequestBean {
	//校验服务卡
	public ServiceCardRequestBean checkActivationJson;
	//保存服务卡绑定
	public ActivateCardBean addActivationJson;
	//保存福星卡信息
	public CardBean addProtectCardJson;
	
	
}
