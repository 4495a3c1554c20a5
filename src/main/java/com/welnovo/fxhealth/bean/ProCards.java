/*
 * Wraps the list of cards under the public field refenjoyDetail.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;
import java.util.List;

public class ProCards implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ProCard> refenjoyDetail;
}
