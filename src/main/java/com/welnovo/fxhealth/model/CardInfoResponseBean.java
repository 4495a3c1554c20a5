package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 福星卡业务的响应数据格式
 */
public class CardInfoResponseBean extends BaseEntity {
	//校验福星卡
	public CardInfoBean responseCheckProCard;
	//校验服务卡
	public ActivationInfoBean responseCheckActivation;
	//保存服务卡绑定
	public ActivationInfoBean responseAddActivation;
	
}
