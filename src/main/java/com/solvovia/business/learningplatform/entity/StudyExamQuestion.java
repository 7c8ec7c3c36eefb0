/*
 * Bean with six String fields and getter/setter pairs, used both for a question and for a
 * submission reply, so on any instance only some fields are filled.
 */
package com.solvovia.business.learningplatform.entity;

/**
 * 考试的一道题（myStudyExamQuestion）；交卷（savePaperExamInfo）的回复只带 score。
 * questionType "1" 单选、"2" 多选、"3" 判断；optionList 为选项的 JSON 数组文本。
 */
public class StudyExamQuestion {
	private String id;
	private String questionName;
	/**
	 * Kept as text; values outside "1" to "3" get no meaning here.
	 */
	private String questionType;
	/**
	 * Stays unparsed JSON text; callers build the option array from it.
	 */
	private String optionList;
	private String imgUrl;
	private String score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getOptionList() {
		return optionList;
	}

	public void setOptionList(String optionList) {
		this.optionList = optionList;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
