/*
 * Builds a shop query: the province goes into a nested holder in the public field selShopJson, set
 * by the constructor.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class ServiceOutLet extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public selShop selMessageJson;
	public selShop selShopJson;
	public ServiceOutLet(String province){
		selShopJson = new selShop(province);
	}

	private class selShop{
		public String province;

		public selShop(String province) {
			this.province = province;
		}
	}
}
