/*
 * Groups six TextView references for a carousel entry so they can be fetched together. Nothing
 * here finds, fills or clears the widgets, and each getter returns null until its setter has been
 * called.
 */
package com.solvovia.business.preferencedetail.view;

import android.widget.TextView;

public class CarouselView {
    
	private TextView title;
	private TextView keyword;
	/**
	 * This holds a TextView, not an image view, so only text can be shown through it.
	 */
	private TextView thumb;
	private TextView remark;
	private TextView url;
	private TextView id;
	
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public TextView getKeyword() {
		return keyword;
	}
	public void setKeyword(TextView keyword) {
		this.keyword = keyword;
	}
	public TextView getThumb() {
		return thumb;
	}
	public void setThumb(TextView thumb) {
		this.thumb = thumb;
	}
	public TextView getRemark() {
		return remark;
	}
	public void setRemark(TextView remark) {
		this.remark = remark;
	}
	public TextView getUrl() {
		return url;
	}
	public void setUrl(TextView url) {
		this.url = url;
	}
	public TextView getId() {
		return id;
	}
	public void setId(TextView id) {
		this.id = id;
	}
	
	
	
}
