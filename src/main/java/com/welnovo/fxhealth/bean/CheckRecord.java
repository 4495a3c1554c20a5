/*
 * Holds one check record as a serializable bean: the person's name, sex and age as strings, the
 * check time, the list of subjects and a list of per-subject data.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;
import java.util.List;

public class CheckRecord implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Name;
	public String CheckTime;
	public String Sex;
	public String Age;
	/**
	 * Subject headers and per-subject results are kept in two separate lists; nothing in this
	 * class links an entry of one list to an entry of the other.
	 */
	public List<CheckSubject> subject;
	public List<CheckRecordSubject> data;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCheckTime() {
		return CheckTime;
	}
	public void setCheckTime(String checkTime) {
		CheckTime = checkTime;
	}
	public String getSex() {
		return Sex;
	}
	
	
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	
	public List<CheckSubject> getSubject() {
		return subject;
	}
	public void setSubject(List<CheckSubject> subject) {
		this.subject = subject;
	}
	public List<CheckRecordSubject> getData() {
		return data;
	}
	public void setData(List<CheckRecordSubject> data) {
		this.data = data;
	}
	/**
	 * Static accessor that returns the serialization version constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
