/*
 * Holds two TextView references, one for an order name and one for an order id, behind plain
 * getters and setters; both are null until set.
 */
package com.solvovia.business.homescreen.view;

import android.widget.TextView;

public class OrderNoticeInfoView {
	
	private TextView orderName;
	
	private TextView orderId;

	public TextView getOrderName() {
		return orderName;
	}

	public void setOrderName(TextView orderName) {
		this.orderName = orderName;
	}

	public TextView getOrderId() {
		return orderId;
	}

	public void setOrderId(TextView orderId) {
		this.orderId = orderId;
	}
	
}
