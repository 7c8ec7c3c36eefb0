/*
 * Category bean of three String fields, each null until set; thumb_url keeps the underscore in
 * both accessor names.
 */
package com.solvovia.business.merchantlist.entity;

/**
 * 商户分类：名称、分类编码和图标路径。
 */
public class ClassFl {
	private String title;
	private String code;
	private String thumb_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
