/*
 * Carries a user name, mobile phone and check code as public strings.
 */
package com.welnovo.fxhealth.model;

public class CardBean{

	public String username;
	public String mobilephone;
	public String checkcode;
	
}
