/*
 * Receives a common response envelope: a response-info part, a header part and the payload kept as
 * a raw string, each bound by JsonProperty.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;
import com.welnovo.fxhealth.model.HeadInfoBean;
import com.welnovo.fxhealth.model.ResponseInfoBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class CommonRecv extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	@JsonProperty
	public ResponseInfoBean responseInfo;
	@JsonProperty
	public HeadInfoBean headInfo;
	@JsonProperty
	public String data;
	
}
