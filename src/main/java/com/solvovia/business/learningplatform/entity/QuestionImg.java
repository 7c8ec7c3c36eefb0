/*
 * Bean for one question or option image with four String fields; id can be set but has no getter,
 * while the other three have both.
 */
package com.solvovia.business.learningplatform.entity;

/**
 * 试题或选项的图片：type "T" 为题目图片，"A".."F" 为选项图片；resName 为本地缓存文件名。
 */
public class QuestionImg {
	private String id;
	private String resUrl;
	private String resName;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
