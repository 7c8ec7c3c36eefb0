/*
 * ListActivity screen that sets xml_stock_consume_add as its layout in onCreate and gives all four
 * ListActivity hooks empty bodies, so it sends no request and binds no data.
 */
package com.solvovia.business.creditdynamics.activity;

import android.os.Bundle;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;

/**
 * 发布订单（由我的订单查询的发布按钮打开）
 */
public class StockConsumeAdd extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_stock_consume_add);
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void bindListener() {
	}

	@Override
	protected void sendRequest() {
	}

	@Override
	protected void dataHandle(Object data) {
	}
}
