/*
 * Builds a delete request whose id sits in a nested holder object kept in the public field
 * delMessageJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class DelMyMessage extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public delShop delMessageJson;
	public DelMyMessage(String id){
		delMessageJson = new delShop(id);
	}

	private class delShop{
		public String id;

		public delShop(String id) {
			this.id = id;
		}
	}
}
