/*
 * Read-only topic study record with six text fields and only getters. studynum is lowercase here,
 * unlike studyNum in SpecialDate, so rows keyed the other way leave it null.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * 我的专题学习记录
 */
public class MySpecialList {
	private String channel_id;
	private String name;
	private String remark;
	private String file_url;
	private String contentNum;
	private String studynum;

	public String getChannel_id() {
		return channel_id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getFile_url() {
		return file_url;
	}

	public String getContentNum() {
		return contentNum;
	}

	public String getStudynum() {
		return studynum;
	}
}
