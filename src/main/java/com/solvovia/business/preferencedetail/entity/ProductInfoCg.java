/*
 * Extends BaseInfo with product fields and is Serializable. The no-argument constructor leaves
 * every field at its default: null for text, 0 for count and position, and 0.0 for price. The long
 * constructor writes the inherited Id and name fields directly, then the local ones. position is
 * never set by either constructor and stays 0 until setPosition is called. price and count are
 * numeric; the other values are text.
 */
package com.solvovia.business.preferencedetail.entity;

import java.io.Serializable;

public class ProductInfoCg extends BaseInfo implements Serializable {
	private String put_price;
	private String unitename;
	private String stylename;
	private String put_num;
	private String bazaar_price;
	private String out_price;
	/**
	 * Not set by any constructor; it reads 0 until setPosition is called.
	 */
	private int position;
	private String imageUrl;
	private String desc;
	/**
	 * A double, so decimal prices are approximate: for example 0.1 + 0.2 is not exactly 0.3, which
	 * matters when comparing or summing prices.
	 */
	private double price;
	private int count;
	private String put_price_total;
	
	public ProductInfoCg() {
		super();
	}

	/**
	 * Argument order differs from the field order: bazaar_price, put_price_total, put_price,
	 * out_price follow put_num, so positional callers must follow this signature.
	 */
	public ProductInfoCg(String id, String name, String imageUrl, String desc, double price, int count, String unitename, String stylename, String put_num, String bazaar_price, String put_price_total, String put_price, String out_price) {
		// There is no explicit super(id, name) call here, so the implicit no-argument super() runs
		// first and these assignments then set the inherited Id and name.
		Id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.desc = desc;
		this.price = price;
		this.count = count;
		this.unitename = unitename;
		this.stylename = stylename;
		this.put_num = put_num;
		this.bazaar_price = bazaar_price;
		this.put_price_total = put_price_total;
		this.put_price = put_price;
		this.out_price = out_price;
	}

	public String getOut_price() {
		return out_price;
	}

	public void setOut_price(String out_price) {
		this.out_price = out_price;
	}

	public String getPut_num() {
		return put_num;
	}

	public void setPut_num(String put_num) {
		this.put_num = put_num;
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

	public String getPut_price() {
		return put_price;
	}

	public void setPut_price(String put_price) {
		this.put_price = put_price;
	}

	public String getUnitename() {
		return unitename;
	}

	public void setUnitename(String unitename) {
		this.unitename = unitename;
	}

	public String getStylename() {
		return stylename;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
