/*
 * One message row as four strings, each with a getter and setter; the time stays as text, so any
 * formatting is done where it is shown.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * 消息：mineMessage / messageList 列表的一行。
 */
public class MessageNoticeClass {
	/**
	 * May be null if the row lacks the key, which would give a path ending in null.
	 */
	private String id;// 消息编号，系统消息按它打开 xyplus/app/message/<id>
	private String msg_title;// 标题
	private String msg_content;// 内容
	private String creatime;// 发送时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public String getCreatime() {
		return creatime;
	}

	public void setCreatime(String creatime) {
		this.creatime = creatime;
	}
}
