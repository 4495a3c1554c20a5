/*
 * Holds a user's meal plan summary: user name, latest time as a string, a plan type code and a
 * finished count, with a getter and setter for each.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class MealMainRecord extends BaseEntity  {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String latestTime;
	private int planType;
	private int finishedCount;
	
	/**
	 * Leaves userName and latestTime null and both counters at 0 until the setters fill them.
	 */
	public MealMainRecord(){}
	
	/**
	 * Stores the arguments as given; no range check is made on planType or finishedCount.
	 */
	public MealMainRecord(String userName, String latestTime, int planType, int finishedCount){
		this.userName = userName;
		this.latestTime = latestTime;
		this.planType = planType;
		this.finishedCount = finishedCount;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLatestTime() {
		return latestTime;
	}
	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}
	public int getPlanType() {
		return planType;
	}
	public void setPlanType(int planType) {
		this.planType = planType;
	}
	public int getFinishedCount() {
		return finishedCount;
	}
	public void setFinishedCount(int finishedCount) {
		this.finishedCount = finishedCount;
	}
	
	
}
