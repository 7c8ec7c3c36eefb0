package com.solvovia.business.homescreen.entity;

/**
 * 首页、商户列表接口的 data：各数组以 JSON 文本存放，调用方自己 new JSONArray。
 */
public class IndexDate {
	private String carousels;
	private String likedMerchants;
	private String dm_shlb;
	private String childList;
	private String indexList;
	private String listMerchant;

	public String getCarousels() {
		return carousels;
	}

	public void setCarousels(String carousels) {
		this.carousels = carousels;
	}

	public String getLikedMerchants() {
		return likedMerchants;
	}

	public void setLikedMerchants(String likedMerchants) {
		this.likedMerchants = likedMerchants;
	}

	public String getDm_shlb() {
		return dm_shlb;
	}

	public void setDm_shlb(String dm_shlb) {
		this.dm_shlb = dm_shlb;
	}

	public String getChildList() {
		return childList;
	}

	public void setChildList(String childList) {
		this.childList = childList;
	}

	public String getIndexList() {
		return indexList;
	}

	public void setIndexList(String indexList) {
		this.indexList = indexList;
	}

	public String getListMerchant() {
		return listMerchant;
	}

	public void setListMerchant(String listMerchant) {
		this.listMerchant = listMerchant;
	}
}
