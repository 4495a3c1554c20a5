/*
 * Builds a message query whose customer number sits in a nested holder object kept in the public
 * field selMessageJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class MyMessage extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public selShop selMessageJson;
	public MyMessage(String customerno){
		selMessageJson = new selShop(customerno);
	}

	private class selShop{
		public String customerno;

		public selShop(String customerno) {
			this.customerno = customerno;
		}
	}
}
