/*
 * Bean for one course-tree entry with five String fields. The setter for pId is setPId while its
 * getter is getpId, so the two accessors differ in case and do not form a standard bean pair.
 */
package com.solvovia.business.learningplatform.entity;

/**
 * 课程树（queryStudyCurrTree）的一条：章节或课件。pId 为上级 id，顶级为 "-1"；
 * courseware_type "0" 文档、"1" 视频、"2" 音频，章节没有；status "1" 已学、"0" 未学。
 */
public class PlatformCurrClass {
	private String id;
	private String pId;
	private String name;
	private String status;
	private String courseware_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpId() {
		return pId;
	}

	/**
	 * JSONParseUtil 把键 pId 交给 setPId（首字母大写）。
	 */
	public void setPId(String pId) {
		this.pId = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Kept as text; compare with "1".equals so a null status does not throw.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getCourseware_type() {
		return courseware_type;
	}

	public void setCourseware_type(String courseware_type) {
		this.courseware_type = courseware_type;
	}
}
