/*
 * Holds one keyword name for StockConsumeAdapter to show.
 */
package com.solvovia.business.creditdynamics.entity;

public class StockConsumeClass {
    //关键字名
    private String conName; 

	public String getConName() {
		return conName;
	}

	public void setConName(String conName) {
		this.conName = conName;
	}
}
