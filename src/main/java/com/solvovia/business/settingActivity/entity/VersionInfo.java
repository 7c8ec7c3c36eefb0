/*
 * Holds version_code, file_url and remark as text, each with a getter and setter; comparing
 * versions needs version_code parsed first.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * 版本信息
 */
public class VersionInfo {
	private String version_code;
	private String file_url;
	private String remark;

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
