/*
 * Read-only bean: eight private String fields with getters and no setters, so only field-level
 * reflection can fill them; statuses and counts stay raw text.
 */
package com.solvovia.business.homescreen.entity;

/**
 * 订单提醒：退换货（订单号、名称、状态 6 退货 / 7 换货、数量）与库存预警（规格、品种、仓库、库存）
 */
public class OrderNoticeInfoClass {
	private String order_status;
	private String order_code;
	private String name;
	private String total_num;
	private String guige;
	private String pzname;
	private String ckname;
	private String kc;

	public String getOrder_status() {
		return order_status;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getName() {
		return name;
	}

	public String getTotal_num() {
		return total_num;
	}

	public String getGuige() {
		return guige;
	}

	public String getPzname() {
		return pzname;
	}

	public String getCkname() {
		return ckname;
	}

	public String getKc() {
		return kc;
	}
}
