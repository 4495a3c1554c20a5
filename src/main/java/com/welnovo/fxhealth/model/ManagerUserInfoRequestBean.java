/*
 * Wraps a ManagerUserInfoBean in the addReseJson field of a request.
 */
package com.welnovo.fxhealth.model;

public class ManagerUserInfoRequestBean {
	public ManagerUserInfoBean addReseJson; 
}
