/*
 * Serializable pair of a subject number and its summary text.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;

public class CheckSubject implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String SubjectNo;
	public String Summary;
}
