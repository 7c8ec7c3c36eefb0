/*
 * Holds two purchase-order counts, one for the current month so far and one for all time, as
 * Strings that callers must parse before doing arithmetic; both are null until set.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 采购的数量
 *
 */
public class PurchaseNum {
	
	private String purchasenummonth;     //从每月一号到查询当前时间所有采购单子的数量
	private String purchasenumall;    //所有采购单子的数量

	public String getPurchasenummonth() {
		return purchasenummonth;
	}
	public void setPurchasenummonth(String purchasenummonth) {
		this.purchasenummonth = purchasenummonth;
	}
	public String getPurchasenumall() {
		return purchasenumall;
	}
	public void setPurchasenumall(String purchasenumall) {
		this.purchasenumall = purchasenumall;
	}	
    
}
