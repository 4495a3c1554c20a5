/*
 * One service on a card: its name and a URL for viewing it.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;

public class ProCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ServiceName;
	public String ViewUrl;
}
