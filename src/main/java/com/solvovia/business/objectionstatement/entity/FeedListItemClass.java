/*
 * Four private String fields with getters and no setters, so only field-level reflection can fill
 * them; files stays unparsed JSON text.
 */
package com.solvovia.business.objectionstatement.entity;

/**
 * 进度反馈历史的一行
 */
public class FeedListItemClass {
	// 反馈内容
	private String content;
	// 审核意见
	private String auditise;
	// 反馈日期
	private String cdate;
	// 附件，JSON 数组 [{download_url:...}]
	private String files;

	public String getContent() {
		return content;
	}

	public String getAuditise() {
		return auditise;
	}

	public String getCdate() {
		return cdate;
	}

	public String getFiles() {
		return files;
	}
}
