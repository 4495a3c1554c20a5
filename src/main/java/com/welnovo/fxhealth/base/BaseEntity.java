/*
 * Gives every entity JSON conversion through Gson, using the runtime class's fields as keys.
 */
package com.welnovo.fxhealth.base;

import java.io.Serializable;

import com.google.gson.Gson;

/**
 * 实体基类: 字段名即JSON键
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String toJsonStr() {
		return new Gson().toJson(this);
	}

	/** 解析失败返回null */
	public BaseEntity fromJsonStr(String json) {
		try {
			return new Gson().fromJson(json, getClass());
		} catch (Exception e) {
			return null;
		}
	}
}
