/*
 * Holds a single result string returned by a call.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;

public class ReturnResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
}
