/*
 * View holder kept as a row's tag, so a recycled row can be refilled without finding its TextViews
 * again. It keeps the creator and date views, plus five slots whose text carries attachment
 * addresses.
 */
package com.solvovia.business.objectionstatement.view;

import android.widget.TextView;

/**
 * 进度反馈历史行的控件，作为行的 tag 保存；tv_pic1..5 存各附件的地址
 */
public class FeedListItemView {
	/**
	 * The creator and date views can only be set through this class; there are no getters for
	 * them.
	 */
	private TextView create_user_name;
	private TextView create_date;
	/**
	 * These five fixed slots mean a row passes addresses for at most five attachments through this
	 * holder.
	 */
	private TextView tv_pic1, tv_pic2, tv_pic3, tv_pic4, tv_pic5;

	public void setCreate_user_name(TextView create_user_name) {
		this.create_user_name = create_user_name;
	}

	public void setCreate_date(TextView create_date) {
		this.create_date = create_date;
	}

	public TextView getTv_pic1() {
		return tv_pic1;
	}

	public void setTv_pic1(TextView tv_pic1) {
		this.tv_pic1 = tv_pic1;
	}

	public TextView getTv_pic2() {
		return tv_pic2;
	}

	public void setTv_pic2(TextView tv_pic2) {
		this.tv_pic2 = tv_pic2;
	}

	public TextView getTv_pic3() {
		return tv_pic3;
	}

	public void setTv_pic3(TextView tv_pic3) {
		this.tv_pic3 = tv_pic3;
	}

	public TextView getTv_pic4() {
		return tv_pic4;
	}

	public void setTv_pic4(TextView tv_pic4) {
		this.tv_pic4 = tv_pic4;
	}

	public TextView getTv_pic5() {
		return tv_pic5;
	}

	public void setTv_pic5(TextView tv_pic5) {
		this.tv_pic5 = tv_pic5;
	}
}
