/*
 * Pairs a year string with a second string field, paymentList, documented as months; both are
 * stored exactly as set, with no parsing or splitting of the month value.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:PaymentList</p>  
* <p>Description: 已缴费的</p>  
* 
 */
public class PaymentList {
	/**
	 * 年份
	 */
	private String dues_year;
	/**
	 * 月份
	 */
	private String paymentList;
	public String getDues_year () {
		return dues_year;
	}
	public void setDues_year (String dues_year) {
		this.dues_year = dues_year;
	}
	public String getPaymentList () {
		return paymentList;
	}
	public void setPaymentList (String paymentList) {
		this.paymentList = paymentList;
	}
	
}
