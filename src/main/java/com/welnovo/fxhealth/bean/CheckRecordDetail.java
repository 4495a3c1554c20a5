/*
 * Serializable pair of a detail number and its value, both public strings.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;

public class CheckRecordDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	public String DetailNo;
	public String Value;
}
