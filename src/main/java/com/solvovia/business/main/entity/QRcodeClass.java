/*
 * Bean of two String fields, each with a getter and setter and no checks.
 */
package com.solvovia.business.main.entity;

/**
 * 商户二维码的内容：appid 与商户 id。
 */
public class QRcodeClass {
	private String appid;
	private String id;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
