/*
 * One flat object read at two levels of two replies. The outer level fills the fields holding
 * nested JSON as text, and the caller parses that text into this class again for the inner object
 * and each record row. Fields not present in the level being read stay null.
 */
package com.solvovia.business.settingActivity.entity;

/**
 * 信用明细与使用记录的数据，两层都用它：creditAction 的 data（baseInfo、recordList）与
 * baseInfo（code、sum_score、rank）及记录行（description、found_time、score、kind）；
 * useRecord 的 data（total、list）及记录行（name、title、use_time）。JSON 对象与数组以文本存放。
 */
public class NewsInfoClass {
	/**
	 * Each of these three JSON fields is parsed again into this same class by the caller.
	 */
	private String baseInfo;// JSON 对象文本
	private String recordList;// JSON 数组文本
	private String code;// 信用代码
	private String sum_score;// 信易玫瑰分
	/**
	 * Text, so it must be parsed before use as a star count.
	 */
	private String rank;// 星级（整数文本）
	private String description;// 记录说明
	private String found_time;// 记录时间
	private String score;// 分值
	/**
	 * Compared as text, so "1" without the leading zero counts as an addition.
	 */
	private String kind;// "01" 扣分，其它加分
	/**
	 * total, list, name, title and use_time come only from the use-record reply and stay null in a
	 * credit reply.
	 */
	private String total;// 使用总次数
	private String list;// JSON 数组文本
	private String name;// 商户名
	private String title;// 优惠名
	private String use_time;// 使用时间

	public String getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(String baseInfo) {
		this.baseInfo = baseInfo;
	}

	public String getRecordList() {
		return recordList;
	}

	public void setRecordList(String recordList) {
		this.recordList = recordList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSum_score() {
		return sum_score;
	}

	public void setSum_score(String sum_score) {
		this.sum_score = sum_score;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFound_time() {
		return found_time;
	}

	public void setFound_time(String found_time) {
		this.found_time = found_time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUse_time() {
		return use_time;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
}
