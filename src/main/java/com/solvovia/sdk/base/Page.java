package com.solvovia.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging state of a list screen. Pages are numbered from 1.
 */
public class Page {
	private int pageNo = 1;
	private int pageSize;

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * A new map on every call, holding pageNo and pageSize; callers add their own keys to it.
	 */
	public Map<String, String> getPageParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		return params;
	}
}
