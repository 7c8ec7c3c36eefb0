/*
 * Bean of four String fields with getter/setter pairs for the saved profile; it neither reads nor
 * writes prefs, so converting to and from the stored JSON happens in callers.
 */
package com.solvovia.business.login.entity;

/**
 * 用户资料，存于 prefs "userInfo"（JSON：user_name、phone、orgname、file_name）
 */
public class LoginUserInfo {
	private String user_name;
	private String phone;
	private String orgname;
	private String file_name;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
}
