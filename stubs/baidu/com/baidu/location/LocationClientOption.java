/*
 * Stand-in for the Baidu location SDK's options (see LocationClient): it keeps the scan span;
 * the other settings the app makes have no effect here.
 */
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void setAddrType(String addrType) {
	}

	public void setProdName(String prodName) {
	}

	public void setPriority(int priority) {
	}
}
