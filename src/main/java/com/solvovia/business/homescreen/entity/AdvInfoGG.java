/*
 * Single-field bean: one title string with a getter and setter.
 */
package com.solvovia.business.homescreen.entity;

/**
 * 首页滚动条（今日菜价）的一条：title 是滚动显示的文字
 */
public class AdvInfoGG {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
