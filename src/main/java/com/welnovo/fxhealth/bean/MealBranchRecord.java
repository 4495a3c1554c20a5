/*
 * Holds one check-in record as values set once by the constructor and then only read. id, date and
 * opTime are kept as strings. As a BaseEntity its field names are its JSON keys.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 打卡记录(meal_record表的一行)
 */
public class MealBranchRecord extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userName;
	private String date;
	private String opTime;
	private int planType;

	public MealBranchRecord(String id, String userName, String date, String opTime, int planType){
		this.id = id;
		this.userName = userName;
		this.date = date;
		this.opTime = opTime;
		this.planType = planType;
	}

	public String getId() {
		return id;
	}
	public String getUserName() {
		return userName;
	}
	public String getDate() {
		return date;
	}
	public String getOpTime() {
		return opTime;
	}
	public int getPlanType() {
		return planType;
	}
}
