/*
 * Plain holder for one ranked row with a getter and setter for each field; every field is a
 * String, including rank and score, so callers parse numbers themselves.
 */
package com.solvovia.business.objectionstatement.entity;

/**
 * 红黑榜的一行（redBlackList 的 rows），由 JSONParseUtil 按键名填入
 */
public class SuperviseTaskListClass {
	// 星级（整数）
	private String rank;
	// 总分
	private String sum_score;
	// 所属社区
	private String sq_name;
	/**
	 * Field names double as the JSON key names used to fill the row, so renaming a field stops it
	 * from being filled.
	 */
	private String name;
	// 身份证号（18 位）
	private String idcode;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getSum_score() {
		return sum_score;
	}

	public void setSum_score(String sum_score) {
		this.sum_score = sum_score;
	}

	public String getSq_name() {
		return sq_name;
	}

	public void setSq_name(String sq_name) {
		this.sq_name = sq_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}
}
