/*
 * Holds one exclusive card: its level id and name, card id, picture URL and the list of services
 * it includes.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;
import java.util.List;

public class ProCard implements Serializable{
	private static final long serialVersionUID = 1L;
	public String LevelId;//级别id
	public String LevelName	;//级别名称
	public String Id;//专享卡id
	public String PicUrl;//专享卡照片
	public List<ProCardInfo> info;
}
