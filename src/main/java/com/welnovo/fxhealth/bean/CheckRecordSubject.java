/*
 * Groups a subject number and its summary with the list of detail entries recorded under that
 * subject.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;
import java.util.List;

public class CheckRecordSubject implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Summary;
	public String SubjectNo;
	public List<CheckRecordDetail> detail;
}
