/*
 * Adds one more TextView reference to NewsInfoView, with a plain getter and setter and no logic of
 * its own.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

/**
 * 消息列表一行的控件：NewsInfoView 的标题、内容、编号，加上发送时间。MessageNoticeAdapter 设为行的 tag，
 * MessageNotice 从中读编号。
 */
public class MessageNoticeView extends NewsInfoView {
	private TextView time;

	public TextView getTime() {
		return time;
	}

	public void setTime(TextView time) {
		this.time = time;
	}
}
