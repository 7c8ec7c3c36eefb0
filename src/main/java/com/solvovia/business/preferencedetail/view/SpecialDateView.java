/*
 * Groups twenty-one TextView references for one entry with curriculum and courseware details,
 * progress counts, dates, an image and file link, and exam fields such as status, score and paper
 * time. The class only stores and hands back these references: it does not inflate, find or fill
 * any view, and each getter returns null until the matching setter has been called.
 */
package com.solvovia.business.preferencedetail.view;

import android.widget.TextView;

public class SpecialDateView {
    
	private TextView id;
	private TextView remark;
	private TextView contentNum;
	private TextView name;
	private TextView studyNum;
	/**
	 * Like every field here, this is a TextView rather than a String, so any link held by file_url
	 * or curr_img_url is whatever text the caller has placed in that widget.
	 */
	private TextView file_url;
	/**
	 * courseware_rate is not derived from courseware_num_study and courseware_num here. A caller
	 * showing 3 of 4 studied must write the rate into this widget itself.
	 */
	private TextView courseware_rate;
	private TextView courseware_num_study;
	private TextView courseware_num;
	/**
	 * end_date and start_date are independent widgets, and no ordering between the two dates is
	 * checked.
	 */
	private TextView end_date;
	private TextView start_date;
	private TextView curr_property;
	private TextView curriculum_type;
	private TextView curr_img_url;
	private TextView curr_name;
	
	/**
	 * These six fields hold exam-related widgets next to the curriculum ones. Each is set and read
	 * on its own, and none depends on another.
	 */
	private TextView plan_id;
	private TextView opera;
	private TextView status;   //考试状态
	/**
	 * score is a widget reference only, and no range or format of the score is enforced here.
	 */
	private TextView score;
	private TextView examid;
	private TextView paper_time;
	
	public TextView getPaper_time() {
		return paper_time;
	}

	public void setPaper_time(TextView paper_time) {
		this.paper_time = paper_time;
	}

	public TextView getExamid() {
		return examid;
	}

	public void setExamid(TextView examid) {
		this.examid = examid;
	}

	public TextView getScore() {
		return score;
	}

	public void setScore(TextView score) {
		this.score = score;
	}

	public TextView getStatus() {
		return status;
	}

	public void setStatus(TextView status) {
		this.status = status;
	}

	public TextView getOpera() {
		return opera;
	}

	public void setOpera(TextView opera) {
		this.opera = opera;
	}

	public TextView getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(TextView plan_id) {
		this.plan_id = plan_id;
	}

	public TextView getCurr_name() {
		return curr_name;
	}

	public void setCurr_name(TextView curr_name) {
		this.curr_name = curr_name;
	}

	public TextView getCurr_img_url() {
		return curr_img_url;
	}

	public void setCurr_img_url(TextView curr_img_url) {
		this.curr_img_url = curr_img_url;
	}

	public TextView getCurriculum_type() {
		return curriculum_type;
	}

	public void setCurriculum_type(TextView curriculum_type) {
		this.curriculum_type = curriculum_type;
	}

	public TextView getCurr_property() {
		return curr_property;
	}

	public void setCurr_property(TextView curr_property) {
		this.curr_property = curr_property;
	}

	public TextView getStart_date() {
		return start_date;
	}

	public void setStart_date(TextView start_date) {
		this.start_date = start_date;
	}

	public TextView getEnd_date() {
		return end_date;
	}

	public void setEnd_date(TextView end_date) {
		this.end_date = end_date;
	}

	public TextView getCourseware_num() {
		return courseware_num;
	}

	public void setCourseware_num(TextView courseware_num) {
		this.courseware_num = courseware_num;
	}

	public TextView getCourseware_num_study() {
		return courseware_num_study;
	}

	public void setCourseware_num_study(TextView courseware_num_study) {
		this.courseware_num_study = courseware_num_study;
	}

	public TextView getCourseware_rate() {
		return courseware_rate;
	}

	public void setCourseware_rate(TextView courseware_rate) {
		this.courseware_rate = courseware_rate;
	}

	public TextView getFile_url() {
		return file_url;
	}

	public void setFile_url(TextView file_url) {
		this.file_url = file_url;
	}

	public TextView getStudyNum() {
		return studyNum;
	}

	public void setStudyNum(TextView studyNum) {
		this.studyNum = studyNum;
	}

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public TextView getContentNum() {
		return contentNum;
	}

	public void setContentNum(TextView contentNum) {
		this.contentNum = contentNum;
	}

	public TextView getRemark() {
		return remark;
	}

	public void setRemark(TextView remark) {
		this.remark = remark;
	}

	public TextView getId() {
		return id;
	}

	public void setId(TextView id) {
		this.id = id;
	}
}
