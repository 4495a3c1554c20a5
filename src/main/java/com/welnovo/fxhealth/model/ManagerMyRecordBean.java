/*
 * Service record query fields: account, type, dispose status, order time and content.
 */
package com.welnovo.fxhealth.model;

public class ManagerMyRecordBean {
	public String useraccount;
	public String Type;
	public String DisposeStatus;
	public String OrderTime;
	public String Content;
}
