/*
 * Holds one saved item for a user: the user name, a collection type, a URL, an icon, two titles
 * and an action type, with a getter and setter for each.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class Collection extends BaseEntity  {
	private static final long serialVersionUID = 1L;
	private String userName;
	/**
	 * Both type codes start at 0, and the no-argument constructor sets them to 0 again, so its
	 * result matches the field defaults.
	 */
	private int collType = 0;
	private String url;
	private String icon;
	private String title;
	private String title2;
	private int actType = 0;
	
	public Collection(){
		actType = 0;
		collType = 0;
	}
	
	/**
	 * Copies every argument as given with no checks, so null strings and any int codes pass
	 * through unchanged.
	 */
	public Collection(String userName, int collType, String url, String icon, String title, String title2, int actType){
		this.userName = userName;
		this.collType = collType;
		this.url = url;
		this.icon = icon;
		this.title = title;
		this.title2 = title2;
		this.actType = actType;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getCollType() {
		return collType;
	}
	public void setCollType(int collType) {
		this.collType = collType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public int getActType() {
		return actType;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	
	
}
