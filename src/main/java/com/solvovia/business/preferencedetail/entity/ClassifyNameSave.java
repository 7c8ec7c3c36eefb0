/*
 * Plain mutable holder of thirteen String fields, each with one getter and one setter that store
 * and return the value with no checks or conversion. Quantities, prices and totals are kept as
 * text, so code that computes with them must parse them and handle null or non-numeric values. The
 * class is not Serializable, unlike ProductAll and ProductInfoCg.
 */
package com.solvovia.business.preferencedetail.entity;

public class ClassifyNameSave {
	private String id;
	private String agricultural_id;
	/**
	 * Totals are stored independently; setting a price or quantity never recomputes them, so a
	 * caller that changes either must update the matching total itself.
	 */
	private String purchase_price_total;
	private String purchase_price;
	private String agri_pro_id;
	private String purchase_num;
	private String name;
	/**
	 * Like the other quantities, this is text and may be null until set.
	 */
	private String put_num;//配货数量
	private String put_price_total;
	private String put_price;//配货
	private String bazaar_price;
	private String out_price;
	/**
	 * Stored as given; nothing here checks that it is a loadable address.
	 */
	private String picurl;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getOut_price() {
		return out_price;
	}

	public void setOut_price(String out_price) {
		this.out_price = out_price;
	}

	public String getBazaar_price() {
		return bazaar_price;
	}

	public void setBazaar_price(String bazaar_price) {
		this.bazaar_price = bazaar_price;
	}

	public String getPut_num() {
		return put_num;
	}

	public void setPut_num(String put_num) {
		this.put_num = put_num;
	}

	public String getPut_price_total() {
		return put_price_total;
	}

	public void setPut_price_total(String put_price_total) {
		this.put_price_total = put_price_total;
	}

	public String getPut_price() {
		return put_price;
	}

	public void setPut_price(String put_price) {
		this.put_price = put_price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgricultural_id() {
		return agricultural_id;
	}

	public void setAgricultural_id(String agricultural_id) {
		this.agricultural_id = agricultural_id;
	}

	public String getPurchase_price_total() {
		return purchase_price_total;
	}

	public void setPurchase_price_total(String purchase_price_total) {
		this.purchase_price_total = purchase_price_total;
	}

	public String getPurchase_price() {
		return purchase_price;
	}

	public void setPurchase_price(String purchase_price) {
		this.purchase_price = purchase_price;
	}

	public String getAgri_pro_id() {
		return agri_pro_id;
	}

	public void setAgri_pro_id(String agri_pro_id) {
		this.agri_pro_id = agri_pro_id;
	}

	public String getPurchase_num() {
		return purchase_num;
	}

	public void setPurchase_num(String purchase_num) {
		this.purchase_num = purchase_num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
