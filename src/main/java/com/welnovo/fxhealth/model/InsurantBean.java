/*
 * Family member record with id, user id, name, phone, relation and operator fields, exposed both
 * as public fields and through getter/setter pairs. The three constructors fill it differently, so
 * which one built the object decides whether an unset field holds an empty string or null.
 */
package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 被保人（家庭成员信息）
 */
public class InsurantBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String Id;
	public String UserId;
	public String FamilyName;//家庭成员姓名
	public String Telphone;//家庭成员手机号
	public String Relation;//关系
	public String OperatorTime;
	public String Operator;

	/**
	 * Starts every field as an empty string rather than null.
	 */
	public InsurantBean () {
		this.Id = "";
		this.UserId = "";
		this.FamilyName = "";
		this.Telphone = "";
		this.Relation = "";
		this.OperatorTime = "";
		this.Operator = "";
	}

	/**
	 * Assigns each argument to the field of the same meaning, nulls included.
	 */
	public InsurantBean(String id, String userId, String familyName, String telphone, String relation, String operatorTime, String operator) {
		this.Id = id;
		this.UserId = userId;
		this.FamilyName = familyName;
		this.Telphone = telphone;
		this.Relation = relation;
		this.OperatorTime = operatorTime;
		this.Operator = operator;
	}
	/**
	 * Argument order is name, relation, phone, unlike the field order; Id, UserId, OperatorTime
	 * and Operator stay null.
	 */
	public InsurantBean(String familyName, String relation, String phone) {
		this.FamilyName = familyName;
		this.Telphone = phone;
		this.Relation = relation;
	}


	//写getter/setter方法
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getFamilyName() {
		return FamilyName;
	}

	public void setFamilyName(String familyName) {
		FamilyName = familyName;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setTelphone(String telphone) {
		Telphone = telphone;
	}

	public String getRelation() {
		return Relation;
	}

	public void setRelation(String relation) {
		Relation = relation;
	}

	public String getOperatorTime() {
		return OperatorTime;
	}

	public void setOperatorTime(String operatorTime) {
		OperatorTime = operatorTime;
	}

	public String getOperator() {
		return Operator;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}
}
