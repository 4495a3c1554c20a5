/*
 * Serializable gift pack entry with serviceName, serviceBtime and serviceEtime, bound by Jackson
 * under those field names.
 */
package com.welnovo.fxhealth.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 礼包<br />
 * serviceName:礼包名称<br>
 */
public class LiBaoBean implements Serializable{
	@JsonProperty
	public String serviceName;
	@JsonProperty
	public String serviceBtime;

	@JsonProperty
	public String serviceEtime;
}
