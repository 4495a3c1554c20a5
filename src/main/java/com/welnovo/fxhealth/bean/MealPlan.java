/*
 * Holds one plan row in mutable fields, with planTime kept as text and planType choosing the kind
 * of plan. The empty constructor lets a plan be built field by field, while the full one sets
 * every column at once. As a BaseEntity its field names are its JSON keys.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 计划(meal_plan表的一行): 0 喝水, 1 水果, 2 用餐, 3 睡觉
 */
public class MealPlan extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private int id;
	private String userName;
	private String planTime;
	private int planType;
	private String planTitle;
	private String planDesc;

	public MealPlan(){}

	public MealPlan(int id, String userName, String planTime, int planType, String planTitle, String planDesc){
		this.id = id;
		this.userName = userName;
		this.planTime = planTime;
		this.planType = planType;
		this.planTitle = planTitle;
		this.planDesc = planDesc;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPlanTime() {
		return planTime;
	}
	public void setPlanTime(String planTime) {
		this.planTime = planTime;
	}
	public int getPlanType() {
		return planType;
	}
	public void setPlanType(int planType) {
		this.planType = planType;
	}
	public String getPlanTitle() {
		return planTitle;
	}
	public void setPlanTitle(String planTitle) {
		this.planTitle = planTitle;
	}
	public String getPlanDesc() {
		return planDesc;
	}
	public void setPlanDesc(String planDesc) {
		this.planDesc = planDesc;
	}
}
