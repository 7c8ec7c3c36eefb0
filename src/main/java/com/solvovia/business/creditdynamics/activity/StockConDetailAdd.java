/*
 * Shows the xml_stock_consume_detail_add layout and nothing else; its data, listener, request and
 * reply methods are all empty.
 */
package com.solvovia.business.creditdynamics.activity;

import android.os.Bundle;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;

public class StockConDetailAdd extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_stock_consume_detail_add);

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
