/*
 * Holds the strings that describe a home-screen theme: the welcome-page image ID and address, the
 * theme name and a temporary theme ID. It has only plain accessors, with no defaults or checks, so
 * every field stays null until it is set.
 */
package com.solvovia.business.login.entity;

/**
 * 首页主题
 */
public class AppTheme {

	/**
	 * 开机页图片ID
	 */
	private String welcomeId;

	/**
	 * 开机页图片地址
	 */
	private String welcomeImg;

	/**
	 * 主题名
	 */
	private String themeName;

	/**
	 * 临时的主题ID
	 */
	private String theme;

	public String getWelcomeId() {
		return welcomeId;
	}

	public void setWelcomeId(String welcomeId) {
		this.welcomeId = welcomeId;
	}

	public String getWelcomeImg() {
		return welcomeImg;
	}

	public void setWelcomeImg(String welcomeImg) {
		this.welcomeImg = welcomeImg;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
