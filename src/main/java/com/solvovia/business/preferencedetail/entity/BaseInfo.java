/*
 * Base with protected id and name that subclasses read directly; the no-arg constructor leaves
 * both null.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 带编号和名称的实体的父类。
 */
public class BaseInfo {
	protected String Id;
	protected String name;

	public BaseInfo() {
	}

	public BaseInfo(String id, String name) {
		this.Id = id;
		this.name = name;
	}
}
