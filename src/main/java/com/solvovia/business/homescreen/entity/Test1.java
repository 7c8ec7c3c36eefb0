/*
 * Bean for one horizontal-list item: nine String fields and a boolean selection flag, each with a
 * getter and setter and no logic between them.
 */
package com.solvovia.business.homescreen.entity;

/**
 * 横向条目（栏目、商户、分类）：接口的 name/title 由页面放进 date 显示，onclick 标记选中的一项。
 */
public class Test1 {
	private String date;
	private String id;
	private String d_number;
	private String poster;
	private String logo;
	private String name;
	private String thumb_url;
	private String code;
	private String title;
	/** 条目是否处于选中状态 */
	private boolean onclick;

	public String getDate() {
		return date;
	}

	/**
	 * The page copies the shown text in here; nothing in this class fills it from name or title.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getD_number() {
		return d_number;
	}

	public void setD_number(String d_number) {
		this.d_number = d_number;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isOnclick() {
		return onclick;
	}

	/**
	 * Starts false; setting it on one item leaves the other items unchanged, so single selection
	 * is up to the caller.
	 */
	public void setOnclick(boolean onclick) {
		this.onclick = onclick;
	}
}
