/*
 * Holds one dues setting as a mutable bean of String fields, each read and written only through
 * its own getter and setter, with no checks across fields.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:PartywDuesSetInfo</p>  
* <p>Description: 党费信息实体</p>  
* 
 */
public class PartywDuesSetInfo {
	/**
	 * id
	 */
	private String id;
	/**
	 * 设置ID
	 */
	private String set_id;
	/**
	 * 具体金额 0为修改
	 */
	private String dues_monthly;
	/**
	 * 交费金额（0为其他）
	 */
	private String this_money;
	/**
	 * 交费月份
	 */
	private String this_month;
	/**
	 * 交费年限
	 */
	private String this_date;
	private String select;
	public String getSelect () {
		return select;
	}
	public void setSelect (String select) {
		this.select = select;
	}
	
	/**
	 * this_date and this_month are separate strings; nothing combines them or checks that the
	 * month lies in 1 to 12.
	 */
	public String getThis_date () {
		return this_date;
	}
	public void setThis_date (String this_date) {
		this.this_date = this_date;
	}
	public String getThis_month () {
		return this_month;
	}
	public void setThis_month (String this_month) {
		this.this_month = this_month;
	}
	public String getThis_money () {
		return this_money;
	}
	/**
	 * The zero markers described for this_money and dues_monthly are plain text: nothing here
	 * parses them, so "0" and "0.00" are different strings to any equality check.
	 */
	public void setThis_money (String this_money) {
		this.this_money = this_money;
	}
	public String getSet_id () {
		return set_id;
	}
	public void setSet_id (String set_id) {
		this.set_id = set_id;
	}
	public String getDues_monthly () {
		return dues_monthly;
	}
	public void setDues_monthly (String dues_monthly) {
		this.dues_monthly = dues_monthly;
	}
	public String getId () {
		return id;
	}
	public void setId (String id) {
		this.id = id;
	}
	
}
