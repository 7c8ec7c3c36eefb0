/*
 * Holds the header of one purchase order as plain text, from its code and date through supplier,
 * vehicle, quantity, amount and remark. Each of the fifteen fields is a String with a plain getter
 * and setter, so the class does no parsing, checking or formatting. A field read before it is set
 * returns null.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 采购单名称
 * 
 */
public class PurchaseInfoClass {
	
	 private String id;  
	 private String purchase_code;    //采购单编号
	 /**
	  * The date is kept as a String, so ordering or comparing dates is left to callers, and
	  * nothing here checks its format.
	  */
	 private String purchase_date;    //采购时间
	 private String purchasing_name;    //采购人
	 private String ckname;    //仓库名称
	 private String supplier_name;    //供应商名称
	 private String company_contacts_name;    //供应商联系人
	 private String purchasing_tel;    //联系电话
	 private String supplier_type;    //供应商类型
	 private String audit_name;    //单位名称
	 private String vehicle_name;    //车辆名称
	 /**
	  * The quantity is stored as text like every number here, so a caller summing quantities must
	  * parse it and handle null or non-numeric values itself.
	  */
	 private String put_num;    //数量
	 private String driver_name;    //司机名称
	 
	 public String getPut_num() {
		return put_num;
	}
	public void setPut_num(String put_num) {
		this.put_num = put_num;
	}
	public String getDriver_name() {
		return driver_name;
	}
	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}
	public String getCkname() {
		return ckname;
	}
	public void setCkname(String ckname) {
		this.ckname = ckname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * This field is declared after its accessors, which Java allows anywhere in the class body, so
	 * its position has no effect on behaviour.
	 */
	private String remark;    //备注
	 
	 public String getSupplier_name() {
		return supplier_name;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public String getSupplier_type() {
		return supplier_type;
	}
	public void setSupplier_type(String supplier_type) {
		this.supplier_type = supplier_type;
	}
	public String getVehicle_name() {
		return vehicle_name;
	}
	public void setVehicle_name(String vehicle_name) {
		this.vehicle_name = vehicle_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompany_contacts_name() {
		return company_contacts_name;
	}
	public void setCompany_contacts_name(String company_contacts_name) {
		this.company_contacts_name = company_contacts_name;
	}
	public String getPurchasing_tel() {
		return purchasing_tel;
	}
	
	public void setPurchasing_tel(String purchasing_tel) {
		this.purchasing_tel = purchasing_tel;
	}
	public String getAudit_name() {
		return audit_name;
	}
	public void setAudit_name(String audit_name) {
		this.audit_name = audit_name;
	}
	public String getPut_price_total() {
		return put_price_total;
	}
	public void setPut_price_total(String put_price_total) {
		this.put_price_total = put_price_total;
	}
	/**
	 * The amount is text too and is not linked to put_num: changing one leaves the other as it
	 * was, so the two agree only if the caller sets both.
	 */
	private String put_price_total;    //金额
	
	public String getPurchase_code() {
		return purchase_code;
	}
	public void setPurchase_code(String purchase_code) {
		this.purchase_code = purchase_code;
	}
	public String getPurchase_date() {
		return purchase_date;
	}
	public void setPurchase_date(String purchase_date) {
		this.purchase_date = purchase_date;
	}
	public String getPurchasing_name() {
		return purchasing_name;
	}
	public void setPurchasing_name(String purchasing_name) {
		this.purchasing_name = purchasing_name;
	}
	
	
	
}
