/*
 * Serializable holder of fourteen String fields, each with one getter and one setter that only
 * store and return the value. Numbers such as count and price are kept as text, so any arithmetic
 * needs parsing by the caller. With no declared serialVersionUID, the serial version is computed
 * from the class structure. Adding, removing or retyping fields therefore stops older serialized
 * instances from being read back.
 */
package com.solvovia.business.preferencedetail.entity;

import java.io.Serializable;

public class ProductAll implements Serializable {
	private String pId;
	private String pName;
	private String cId;
	private String cName;
	/**
	 * Quantity and price are text; callers must parse them and handle null or non-numeric values.
	 */
	private String cNum;
	private String cPrice;
	private String cUnit;
	private String cCod;
	private String cguide;
	private String cguideName;
	private String put_price_total;
	private String bazaar_price;
	private String out_price;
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

	public String getPut_price_total() {
		return put_price_total;
	}

	public void setPut_price_total(String put_price_total) {
		this.put_price_total = put_price_total;
	}

	public String getCguideName() {
		return cguideName;
	}

	public void setCguideName(String cguideName) {
		this.cguideName = cguideName;
	}

	/**
	 * Accessor names keep the field's lower-case second letter, so getcUnit pairs with cUnit;
	 * renaming either side breaks callers that use these exact names.
	 */
	public String getcUnit() {
		return cUnit;
	}

	public void setcUnit(String cUnit) {
		this.cUnit = cUnit;
	}

	public String getcCod() {
		return cCod;
	}

	public void setcCod(String cCod) {
		this.cCod = cCod;
	}

	public String getCguide() {
		return cguide;
	}

	public void setCguide(String cguide) {
		this.cguide = cguide;
	}

	/**
	 * Same naming as the other accessors: get or set followed by the field name unchanged.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getcNum() {
		return cNum;
	}

	public void setcNum(String cNum) {
		this.cNum = cNum;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getcPrice() {
		return cPrice;
	}

	public void setcPrice(String cPrice) {
		this.cPrice = cPrice;
	}
}
