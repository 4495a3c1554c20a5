/*
 * Step record with step count, velocity, calories, distance, date, id and time, all as strings.
 */
package com.welnovo.fxhealth.model;

public class StepRecordBean {
	public String step;
	public String velocity;
	public String calories;
	public String distance;
	public String date;
	public String stepId;
	public String time;
}
