/*
 * Bean of six String fields with getter/setter pairs for the logged-in user, session token
 * included; values are kept exactly as set, with no checks.
 */
package com.solvovia.business.login.entity;

/**
 * 登录用户信息
 */
public class UserInfoClass {
	private String id;
	private String userName;
	private String name;
	private String mobileno;
	private String token;
	private String logmsg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		// Stored as given; nothing here checks for null, empty text or expiry.
		this.token = token;
	}

	public String getLogmsg() {
		return logmsg;
	}

	public void setLogmsg(String logmsg) {
		this.logmsg = logmsg;
	}
}
