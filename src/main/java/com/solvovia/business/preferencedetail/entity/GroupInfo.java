/*
 * Adds no state to BaseInfo; both constructors only forward to the matching BaseInfo constructor.
 */
package com.solvovia.business.preferencedetail.entity;

public class GroupInfo extends BaseInfo {
	public GroupInfo() {
		super();
	}

	public GroupInfo(String id, String name) {
		super(id, name);
	}

}
