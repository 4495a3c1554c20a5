/*
 * Holds one evaluation for a person as public strings; it implements no interface and extends no
 * base class.
 */
package com.welnovo.fxhealth.bean;

public class EvaluationRecord {
	public String Name;
	public String CheckTime;
	public String Sex;
	public String Age;
	public String PrimalQuestion;
	public String DangerEvaluation;
	public String Advise;
	public String EvaluationSource;
}
