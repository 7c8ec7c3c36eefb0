/*
 * Holds the three text views of one push-message row: its content, its action and its time. It
 * only stores the references, and finds no views itself, so a caller must set each one before
 * reading it.
 */
package com.solvovia.business.login.view;

import android.widget.TextView;

/**
 * @Description:控件元素显示-推送
 */
public class PushView {

	/** 内容 */
	private TextView push_content;
	/** 操作 */
	private TextView push_option;
	/** 推送时间 */
	private TextView push_time;

	public TextView getPush_option() {
		return push_option;
	}

	public void setPush_option(TextView push_option) {
		this.push_option = push_option;
	}

	public TextView getPush_content() {
		return push_content;
	}

	public void setPush_content(TextView push_content) {
		this.push_content = push_content;
	}

	public TextView getPush_time() {
		return push_time;
	}

	public void setPush_time(TextView push_time) {
		this.push_time = push_time;
	}

}
