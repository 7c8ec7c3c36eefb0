/*
 * Holds one practice question with its text, options, answer, analysis and score, the user's
 * answer, creation and update records, correctness tallies and attached images. Every field is a
 * plain value with a paired getter and setter. Nothing is computed, checked or converted, so a
 * getter returns exactly what the last setter stored, or null if no setter was called. Flags and
 * counts are kept as strings, so callers compare or parse them themselves.
 */
package com.solvovia.business.learningplatform.entity;

import java.util.List;

public class TrainStudy {
	private String questionClass;// 试题分类
	private String questionTitle; // 试题标题
	private String questionType; // 试题类型
	private String questionScore; // 试题分数
	private String questionAnalysis; // 试题分析
	private String questionAnswer; // 试题答案
	private String questionSelection; // 试题选项
	// 用户答案
	private String userAnswer;
	// 表id
	private String id;
	// 题库id
	private String paperId;
	// 总条数
	private String questCount;
	private String rowNum;
	// 创建日期
	private String createDate;
	// 创建人ID
	private String createrId;
	// 创建人姓名
	private String createrName;
	// 更新日期
	private String updateDate;
	// 更新人ID
	private String updaterId;
	// 更新人姓名
	private String updaterName;
	// 是否图片题
	private String haveImg;
	// 是否收藏
	private String isCollect;
	// 静态表主键
	private String trainStaticsId;
	// 错题表主键
	private String errorQuestId;
	// 正确分布数量
	private String ownRight;
	// 正确分布总量
	private String ownTotal;
	// 全部分布正确数量
	private String allRight;
	// 全部分布总量
	private String allTotal;
	// 知识点
	private String knowPointName;
	
	private String preType;
	private String nestType;
	// 图片
	private List<QuestionImg> QI;
	// 是否随机
	private String shuffle;
	/**
	 * shuffle is text like the other flags, and no value of it is interpreted in this class.
	 */
	public String getShuffle() {
		return shuffle;
	}
	public void setShuffle(String shuffle) {
		this.shuffle = shuffle;
	}
	public List<QuestionImg> getQI() {
		return QI;
	}
	/**
	 * The caller's list object itself is stored rather than a copy, so later changes to that list
	 * show through getQI, and passing null leaves QI null.
	 */
	public void setQI(List<QuestionImg> qI) {
		QI = qI;
	}
	/**
	 * haveImg and QI are set independently, and nothing here keeps the flag consistent with
	 * whether QI is empty or null.
	 */
	public String getHaveImg() {
		return haveImg;
	}
	public void setHaveImg(String haveImg) {
		this.haveImg = haveImg;
	}
	/**
	 * ownRight and ownTotal are separate strings, so a rate such as 3 right out of 5 needs both
	 * parsed before dividing (3/5 = 60%). A null or non-numeric value must be handled by the
	 * caller.
	 */
	public String getOwnRight() {
		return ownRight;
	}
	public void setOwnRight(String ownRight) {
		this.ownRight = ownRight;
	}
	public String getOwnTotal() {
		return ownTotal;
	}
	
	public void setOwnTotal(String ownTotal) {
		this.ownTotal = ownTotal;
	}
	
	/**
	 * allRight and allTotal pair the same way as ownRight and ownTotal, and are likewise stored as
	 * unparsed text.
	 */
	public String getAllRight() {
		return allRight;
	}
	public void setAllRight(String allRight) {
		this.allRight = allRight;
	}
	public String getAllTotal() {
		return allTotal;
	}
	public void setAllTotal(String allTotal) {
		this.allTotal = allTotal;
	}
	/**
	 * isCollect has no default, so it reads null until it is set.
	 */
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	/**
	 * errorQuestId and trainStaticsId are stored as given, and nothing in this class ties them to
	 * id or paperId.
	 */
	public String getErrorQuestId() {
		return errorQuestId;
	}
	public void setErrorQuestId(String errorQuestId) {
		this.errorQuestId = errorQuestId;
	}
	public String getTrainStaticsId() {
		return trainStaticsId;
	}
	public void setTrainStaticsId(String trainStaticsId) {
		this.trainStaticsId = trainStaticsId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public String getQuestionTitle() {
		return questionTitle;
	}
	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}
	public String getQuestionAnalysis() {
		return questionAnalysis;
	}
	public void setQuestionAnalysis(String questionAnalysis) {
		this.questionAnalysis = questionAnalysis;
	}
	public String getQuestionSelection() {
		return questionSelection;
	}
	
	public void setQuestionSelection(String questionSelection) {
		this.questionSelection = questionSelection;
	}
	
	public String getQuestionAnswer() {
		return questionAnswer;
	}
	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreaterId() {
		return createrId;
	}
	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}
	public String getCreaterName() {
		return createrName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdaterId() {
		return updaterId;
	}
	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}
	public String getUpdaterName() {
		return updaterName;
	}
	public void setUpdaterName(String updaterName) {
		this.updaterName = updaterName;
	}
	
	public String getQuestionClass() {
		return questionClass;
	}
	
	public void setQuestionClass(String questionClass) {
		this.questionClass = questionClass;
	}

	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	/**
	 * questCount is carried on each question object as text and is not checked against any list
	 * size here.
	 */
	public String getQuestCount() {
		return questCount;
	}
	public void setQuestCount(String questCount) {
		this.questCount = questCount;
	}
	public String getRowNum() {
		return rowNum;
	}
	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}
	public String getQuestionScore() {
		return questionScore;
	}
	public void setQuestionScore(String questionScore) {
		this.questionScore = questionScore;
	}
	/**
	 * userAnswer is kept apart from questionAnswer, and nothing in this class compares the two.
	 */
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public String getPreType() {
		return preType;
	}
	public void setPreType(String preType) {
		this.preType = preType;
	}
	public String getNestType() {
		return nestType;
	}
	public void setNestType(String nestType) {
		this.nestType = nestType;
	}
	public String getKnowPointName() {
		return knowPointName;
	}
	public void setKnowPointName(String knowPointName) {
		this.knowPointName = knowPointName;
	}
	// 试题是否删除
	private String delSign;
	
	/**
	 * delSign is declared after the other accessors but behaves the same way: it is null until set
	 * and returned unchanged.
	 */
	public String getDelSign() {
		return delSign;
	}
	public void setDelSign(String delSign) {
		this.delSign = delSign;
	}
	
	
}
