/*
 * Read-only row holding group_name, group_leader_name and nums as text; only getters exist, so the
 * values are set outside this class.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * 支部结构
 */
public class BranchStrucClass {
	private String group_name;
	private String group_leader_name;
	private String nums;

	public String getGroup_name() {
		return group_name;
	}

	public String getGroup_leader_name() {
		return group_leader_name;
	}

	public String getNums() {
		return nums;
	}
}
