/*
 * Plain holder for one news entry, with public id, image, name, date and content strings all set
 * by the constructor; only name has a getter.
 */
package com.welnovo.fxhealth.model;

import com.welnovo.fxhealth.base.BaseEntity;

/**
 * 我的资讯条目
 */
public class MyNewBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String id;
	public String img;
	public String name;
	public String date;
	public String content;

	public MyNewBean(String id, String img, String name, String date, String content) {
		this.id = id;
		this.img = img;
		this.name = name;
		this.date = date;
		this.content = content;
	}

	public String getName() {
		return name;
	}
}
