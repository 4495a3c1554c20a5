/*
 * Message record with id, title, content, insert and update dates, order number and mobile phone,
 * on a BaseEntity subclass.
 */
package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

public class MyMessageBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String Id;
	public String MessageContent;
	public String MessageTitle;
	public String MsInsertDate;
	public String MsOrderNumber;
	public String MsUpdateDate;
	public String Mobilephone;

	public MyMessageBean() {
	}
	
	/**
	 * Fills only id, title, insert date and content; order number, update date and phone stay
	 * null.
	 */
	public MyMessageBean(String Id, String MessageTitle, String MsInsertDate, String MessageContent) {
		super();
		this.Id = Id;
		this.MessageTitle = MessageTitle;
		this.MsInsertDate = MsInsertDate;
		this.MessageContent = MessageContent;

	}
}
