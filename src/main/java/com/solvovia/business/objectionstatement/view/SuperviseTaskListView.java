/*
 * View holder for a ranked row, caching five TextViews so a recycled row can be refilled without
 * finding them again.
 */
package com.solvovia.business.objectionstatement.view;

import android.widget.TextView;

/**
 * 红黑榜行的控件，作为行的 tag 保存
 */
public class SuperviseTaskListView {
	private TextView name;
	private TextView id;
	private TextView code;
	private TextView score;
	private TextView sqname;

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	/**
	 * id and code can only be set through this class; only name, score and sqname have getters.
	 */
	public void setId(TextView id) {
		this.id = id;
	}

	public void setCode(TextView code) {
		this.code = code;
	}

	public TextView getScore() {
		return score;
	}

	public void setScore(TextView score) {
		this.score = score;
	}

	public TextView getSqname() {
		return sqname;
	}

	public void setSqname(TextView sqname) {
		this.sqname = sqname;
	}
}
