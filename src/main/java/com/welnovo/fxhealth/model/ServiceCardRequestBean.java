/*
 * Phone and service type submitted to bind a service card.
 */
package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 服务卡绑定数据提交
 *
 */
public class ServiceCardRequestBean extends BaseEntity{
	
	public String phone;
	public String servicetype;
	
}
