/*
 * Plain holder for one banner entry. CycleViewPager passes it to the click listener of the
 * matching page.
 */
package com.welnovo.cyc.ui;

/**
 * 轮播广告: 图片地址、点击链接、类型 ("1" 需登录)
 */
public class ADInfo {

	private String url;
	private String content;
	private String type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
