/*
 * Caches the keyword TextView of one StockConsumeAdapter row.
 */
package com.solvovia.business.creditdynamics.view;

import android.widget.TextView;

public class StockConsumeView {
    
    //关键字名
    private TextView conName;

	public TextView getConName() {
		return conName;
	}

	public void setConName(TextView conName) {
		this.conName = conName;
	}
}
