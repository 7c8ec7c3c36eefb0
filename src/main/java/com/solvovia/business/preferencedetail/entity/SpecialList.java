/*
 * Plain row for a topic list: id, title, origin, release date and visit count, all as strings,
 * each with a getter and setter.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 专题列表条目。
 */
public class SpecialList {
	private String id;
	private String title;
	private String origin;
	/**
	 * The date and visit count stay text, so sort or total them only after parsing.
	 */
	private String release_date;
	private String visits;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getRelease_date() {
		return release_date;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}

	public String getVisits() {
		return visits;
	}

	public void setVisits(String visits) {
		this.visits = visits;
	}
}
