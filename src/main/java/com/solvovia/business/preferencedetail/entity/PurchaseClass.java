/*
 * Mutable holder of twenty-three String fields describing a purchase record, each with one getter
 * and one setter and no logic. Several fields look alike, such as purchase_code, purchase_date and
 * purchasing_name beside purId, purDate and purUser. They are stored separately and setting one
 * never changes another. Counts, totals, dates and status are all text, so parsing and null
 * handling fall to the caller. The class is not Serializable, so it cannot be put into an Intent
 * or Bundle as a Serializable extra as it stands.
 */
package com.solvovia.business.preferencedetail.entity;

public class PurchaseClass {
	
	private String peasantname;
	private String purchase_price_total;
	private String purchase_code;
	private String code;
	private String kind;
	private String id;
	/**
	 * Counts such as nums, purchase_num and dpnums are text; a caller that adds them must parse
	 * each one first.
	 */
	private String nums;
	private String purchase_num;
	private String dpnums;
	
	private String  put_num;//配货数量
	/**
	 * Any text is accepted; no set of allowed status values is defined here.
	 */
	private String  status;//状态
	private String  put_price_total;//配货
	
	private String warehousename;
	/**
	 * Dates are strings in whatever format the caller stores; nothing here parses or checks them.
	 */
	private String purchase_date;
	private String inventory_name;
	private String supplier_name;
	private String purchasing_name;
	private String purName;
	/**
	 * Kept apart from purchase_date above; the two are never synchronised.
	 */
	private String purDate;
	private String purId;
	private String purUser;
	private String purDept;
	/**
	 * Kept as text, so leading zeros and a leading "+" survive, which a numeric type would lose.
	 */
	private String purchasing_tel;
	

	public String getWarehousename() {
		return warehousename;
	}

	public void setWarehousename(String warehousename) {
		this.warehousename = warehousename;
	}

	public String getPurchasing_tel() {
		return purchasing_tel;
	}

	public void setPurchasing_tel(String purchasing_tel) {
		this.purchasing_tel = purchasing_tel;
	}
	public String getPut_num() {
		return put_num;
	}

	public void setPut_num(String put_num) {
		this.put_num = put_num;
	}


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPut_price_total() {
		return put_price_total;
	}

	public void setPut_price_total(String put_price_total) {
		this.put_price_total = put_price_total;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public String getInventory_name() {
		return inventory_name;
	}

	public void setInventory_name(String inventory_name) {
		this.inventory_name = inventory_name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPurchasing_name() {
		return purchasing_name;
	}

	public void setPurchasing_name(String purchasing_name) {
		this.purchasing_name = purchasing_name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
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

	public String getDpnums() {
		return dpnums;
	}

	public void setDpnums(String dpnums) {
		this.dpnums = dpnums;
	}

	public String getPurchase_num() {
		return purchase_num;
	}

	public void setPurchase_num(String purchase_num) {
		this.purchase_num = purchase_num;
	}
	/**
	 * These pur* accessors only read and write their own fields, with no link to the purchase_*
	 * fields of similar meaning.
	 */
	public String getPurName() {
		return purName;
	}
	public void setPurName(String purName) {
		this.purName = purName;
	}
	public String getPurDate() {
		return purDate;
	}
	public void setPurDate(String purDate) {
		this.purDate = purDate;
	}
	public String getPurId() {
		return purId;
	}
	public void setPurId(String purId) {
		this.purId = purId;
	}
	public String getPurUser() {
		return purUser;
	}
	public void setPurUser(String purUser) {
		this.purUser = purUser;
	}
	public String getPurDept() {
		return purDept;
	}
	public void setPurDept(String purDept) {
		this.purDept = purDept;
	}

}
