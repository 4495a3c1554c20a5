package com.welnovo.fxhealth.model;

/**
 * 福星卡相关操作数据
 */
public class CardBean2{
	//福星卡掌上二维码
	public String mobilephone;
}
