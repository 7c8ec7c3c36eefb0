/*
 * String-only holder for seven purchase fields, including peasant_id. Each field has one getter
 * and one setter that store and return the value unchanged. Counts and totals are text, so callers
 * must parse them.
 */
package com.solvovia.business.preferencedetail.entity;

public class PurchaseInfo {
	
	private String peasantname;
	private String purchase_price_total;
	private String purchase_code;
	
	private String id;
	private String peasant_id;
	
	
	private String purchase_num;
	



	public String getPeasant_id() {
		return peasant_id;
	}

	public void setPeasant_id(String peasant_id) {
		this.peasant_id = peasant_id;
	}

	public String getPurchase_code() {
		return purchase_code;
	}

	public void setPurchase_code(String purchase_code) {
		this.purchase_code = purchase_code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPurchase_price_total() {
		return purchase_price_total;
	}

	public void setPurchase_price_total(String purchase_price_total) {
		this.purchase_price_total = purchase_price_total;
	}

	/**
	 * Declared among the methods, but it is an ordinary instance field that starts as null like
	 * the others.
	 */
	private String purchase_date;

	public String getPurchase_date() {
		return purchase_date;
	}

	public void setPurchase_date(String purchase_date) {
		this.purchase_date = purchase_date;
	}

	public String getPeasantname() {
		return peasantname;
	}

	public void setPeasantname(String peasantname) {
		this.peasantname = peasantname;
	}

	public String getPurchase_num() {
		return purchase_num;
	}

	public void setPurchase_num(String purchase_num) {
		this.purchase_num = purchase_num;
	}
}
