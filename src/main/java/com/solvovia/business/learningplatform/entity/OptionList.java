/*
 * Answer-option bean of three String fields, each null until its setter runs; nothing is checked
 * or derived, and img_url keeps its underscore in the accessor names.
 */
package com.solvovia.business.learningplatform.entity;

/**
 * 试题的一个选项：id 随答案（answerSel）提交，img_url 为选项图片。
 */
public class OptionList {
	private String id;
	private String name;
	private String img_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
