/*
 * Plain bean for a home or merchant-list response: fourteen String fields, each with a getter and
 * setter and null until set. Nothing is parsed or converted here, so JSON array text, counts and
 * flags all reach callers as raw strings.
 */
package com.solvovia.business.homescreen.entity;

/**
 * 首页、商户列表接口的 data：各数组以 JSON 文本存放，调用方自己 new JSONArray；首页另有菜价、
 * 未读消息数、玫瑰数、玫瑰分、支付/浏览次数、登录状态（loginFlag "0" 未登录）和信用记录。
 */
public class IndexDate {
	/**
	 * Can be null when never set, so callers check it before parsing.
	 */
	private String carousels;
	private String likedMerchants;
	private String dm_shlb;
	private String childList;
	private String indexList;
	private String listMerchant;
	private String vegetables;
	/**
	 * Counts like this one stay text, so callers convert them and decide what null or non-numeric
	 * text means.
	 */
	private String unreadMsg;
	private String rose_number;
	/**
	 * Kept as text, so no rounding or number format is applied here.
	 */
	private String sumScore;
	private String payTimes;
	private String viewTimes;
	/**
	 * Compare with "0".equals(getLoginFlag()) so a null flag does not throw; this class gives no
	 * other value a meaning.
	 */
	private String loginFlag;
	private String recordList;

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

	public String getVegetables() {
		return vegetables;
	}

	public void setVegetables(String vegetables) {
		this.vegetables = vegetables;
	}

	public String getUnreadMsg() {
		return unreadMsg;
	}

	public void setUnreadMsg(String unreadMsg) {
		this.unreadMsg = unreadMsg;
	}

	public String getRose_number() {
		return rose_number;
	}

	public void setRose_number(String rose_number) {
		this.rose_number = rose_number;
	}

	public String getSumScore() {
		return sumScore;
	}

	public void setSumScore(String sumScore) {
		this.sumScore = sumScore;
	}

	public String getPayTimes() {
		return payTimes;
	}

	public void setPayTimes(String payTimes) {
		this.payTimes = payTimes;
	}

	public String getViewTimes() {
		return viewTimes;
	}

	public void setViewTimes(String viewTimes) {
		this.viewTimes = viewTimes;
	}

	public String getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

	public String getRecordList() {
		return recordList;
	}

	public void setRecordList(String recordList) {
		this.recordList = recordList;
	}
}
