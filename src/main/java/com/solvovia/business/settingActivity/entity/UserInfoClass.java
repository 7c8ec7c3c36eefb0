/*
 * Extends the login user info with portrait and refid, so the mine page keeps the inherited id,
 * name and mobile number and adds the avatar data.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * "我的"页的用户信息（myCenter）：登录用户信息的 id、name、mobileno，加上头像。
 */
public class UserInfoClass extends com.solvovia.business.login.entity.UserInfoClass {
	private String portrait;// 头像在图片服务器上的路径
	private String refid;// 头像文件的编号，换头像时用它删除旧图

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getRefid() {
		return refid;
	}

	public void setRefid(String refid) {
		this.refid = refid;
	}
}
