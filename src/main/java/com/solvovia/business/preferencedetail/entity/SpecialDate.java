/*
 * One flat row type shared by three study lists. Each list fills only the fields whose names match
 * its keys, and every other field stays null. A topic row, a course row and an exam row therefore
 * carry different non-null fields. Every value, numeric or coded, is text and must be parsed or
 * compared as a string by the caller.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 学习平台列表的一行：专题（specialDate）、我的课程（myStudyCurrList）和我的考试（myStudyExamList）
 * 共用，字段名与 SpecialDateView 相同，都是字符串。
 */
public class SpecialDate {
	// 专题
	private String id;
	/**
	 * Topic rows fill id, name, remark, file_url, studyNum and contentNum; on course and exam rows
	 * these may be null, so check for null before using them.
	 */
	private String name;
	private String remark;
	private String file_url;
	private String studyNum;
	private String contentNum;
	// 课程
	private String plan_id;
	/**
	 * Course fields: plan_id, not id, is the course row's key field, and curr_img_url is separate
	 * from the topic's file_url.
	 */
	private String curr_name;
	private String curr_property;
	private String curriculum_type;
	private String curr_img_url;
	/**
	 * Dates are kept as the text sent, so ordering or comparing them needs parsing first.
	 */
	private String start_date;
	private String end_date;
	/**
	 * Studied and total courseware counts are both strings; for "3" of "10", parse each before
	 * working out progress.
	 */
	private String courseware_num;
	private String courseware_num_study;
	// 考试：status "1" 未参加、"2" 已考；opera "1" 未开始、"2" 进行中、"3" 已结束；paper_time 为分钟数
	private String score;
	private String status;
	private String opera;
	private String examid;
	/**
	 * For example "90" means a 90-minute paper once parsed; a null or non-numeric value will fail
	 * to parse.
	 */
	private String paper_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getStudyNum() {
		return studyNum;
	}

	public void setStudyNum(String studyNum) {
		this.studyNum = studyNum;
	}

	public String getContentNum() {
		return contentNum;
	}

	public void setContentNum(String contentNum) {
		this.contentNum = contentNum;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public String getCurr_name() {
		return curr_name;
	}

	public void setCurr_name(String curr_name) {
		this.curr_name = curr_name;
	}

	public String getCurr_property() {
		return curr_property;
	}

	public void setCurr_property(String curr_property) {
		this.curr_property = curr_property;
	}

	public String getCurriculum_type() {
		return curriculum_type;
	}

	public void setCurriculum_type(String curriculum_type) {
		this.curriculum_type = curriculum_type;
	}

	public String getCurr_img_url() {
		return curr_img_url;
	}

	public void setCurr_img_url(String curr_img_url) {
		this.curr_img_url = curr_img_url;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getCourseware_num() {
		return courseware_num;
	}

	public void setCourseware_num(String courseware_num) {
		this.courseware_num = courseware_num;
	}

	public String getCourseware_num_study() {
		return courseware_num_study;
	}

	public void setCourseware_num_study(String courseware_num_study) {
		this.courseware_num_study = courseware_num_study;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpera() {
		return opera;
	}

	public void setOpera(String opera) {
		this.opera = opera;
	}

	public String getExamid() {
		return examid;
	}

	public void setExamid(String examid) {
		this.examid = examid;
	}

	public String getPaper_time() {
		return paper_time;
	}

	public void setPaper_time(String paper_time) {
		this.paper_time = paper_time;
	}
}
