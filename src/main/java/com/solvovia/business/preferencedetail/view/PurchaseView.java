/*
 * Groups twenty-one TextView references for showing purchase data, such as order number, kind,
 * counts, supplier, totals, warehouse, status and buyer details, so one object carries them
 * together. It only stores and returns the references: nothing here looks up, fills or formats the
 * widgets, and any getter returns null until its setter runs.
 */
package com.solvovia.business.preferencedetail.view;

import android.widget.TextView;

public class PurchaseView {
	
	private TextView id;
	/**
	 * Although the entity classes use the same name for text, this field is a widget reference;
	 * the caller copies text into it.
	 */
	private TextView purchase_num;   //单号(记填)
	private TextView kind;   //种类(记填)
	private TextView dpnums;   //物品的数量(记填)
	private TextView nums;
	private TextView supplier_name;
	private TextView purchase_price_total;   //总金额(记填)
	/**
	 * inventory_name and warehousename are separate references, and setting one does not set the
	 * other, so code that fills the warehouse text must use the one its layout supplied.
	 */
	private TextView inventory_name;      //仓库名称
	public TextView getWarehousename() {
		return warehousename;
	}

	public void setWarehousename(TextView warehousename) {
		this.warehousename = warehousename;
	}

	/**
	 * statusnum is kept apart from status; the two can point to different widgets, and each must
	 * be set on its own.
	 */
	public TextView getStatusnum() {
		return statusnum;
	}

	public void setStatusnum(TextView statusnum) {
		this.statusnum = statusnum;
	}

	private TextView warehousename;
	private TextView statusnum;
	
	/**
	 * The pur-prefixed fields stand beside purchasing_name and code as separate references, so
	 * purUser and purchasing_name, for example, need not share a widget.
	 */
	private TextView purName;
	private TextView purDate;
	private TextView purId;
	private TextView code;   //编号
	private TextView purUser;   //采购人
	private TextView purDept;
	private TextView purchasing_name;
	private TextView purchasing_tel;
	private TextView put_num;
	private TextView status;
	
	public TextView getPurchasing_tel() {
		return purchasing_tel;
	}

	public void setPurchasing_tel(TextView purchasing_tel) {
		this.purchasing_tel = purchasing_tel;
	}

	public TextView getPut_num() {
		return put_num;
	}

	public void setPut_num(TextView put_num) {
		this.put_num = put_num;
	}

	public TextView getStatus() {
		return status;
	}

	public void setStatus(TextView status) {
		this.status = status;
	}

	/**
	 * This field is declared after other accessors, which Java allows. It is independent of
	 * purchase_price_total, so each total appears only in the widget it was given.
	 */
	private TextView put_price_total;
	
	public TextView getPut_price_total() {
		return put_price_total;
	}

	public void setPut_price_total(TextView put_price_total) {
		this.put_price_total = put_price_total;
	}

	public TextView getNums() {
		return nums;
	}

	public void setNums(TextView nums) {
		this.nums = nums;
	}

	public TextView getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(TextView supplier_name) {
		this.supplier_name = supplier_name;
	}

	public TextView getInventory_name() {
		return inventory_name;
	}

	public void setInventory_name(TextView inventory_name) {
		this.inventory_name = inventory_name;
	}

	public TextView getCode() {
		return code;
	}

	public void setCode(TextView code) {
		this.code = code;
	}

	public TextView getPurchasing_name() {
		return purchasing_name;
	}

	public void setPurchasing_name(TextView purchasing_name) {
		this.purchasing_name = purchasing_name;
	}

	public TextView getKind() {
		return kind;
	}

	public void setKind(TextView kind) {
		this.kind = kind;
	}

	public TextView getId() {
		return id;
	}

	public void setId(TextView id) {
		this.id = id;
	}

	public TextView getPurchase_num() {
		return purchase_num;
	}

	public void setPurchase_num(TextView purchase_num) {
		this.purchase_num = purchase_num;
	}

	public TextView getDpnums() {
		return dpnums;
	}

	public void setDpnums(TextView dpnums) {
		this.dpnums = dpnums;
	}

	public TextView getPurchase_price_total() {
		return purchase_price_total;
	}

	public void setPurchase_price_total(TextView purchase_price_total) {
		this.purchase_price_total = purchase_price_total;
	}

	public TextView getPurName() {
		return purName;
	}

	public void setPurName(TextView purName) {
		this.purName = purName;
	}

	public TextView getPurDate() {
		return purDate;
	}

	public void setPurDate(TextView purDate) {
		this.purDate = purDate;
	}

	public TextView getPurId() {
		return purId;
	}

	public void setPurId(TextView purId) {
		this.purId = purId;
	}

	public TextView getPurUser() {
		return purUser;
	}

	public void setPurUser(TextView purUser) {
		this.purUser = purUser;
	}

	public TextView getPurDept() {
		return purDept;
	}

	public void setPurDept(TextView purDept) {
		this.purDept = purDept;
	}
}
