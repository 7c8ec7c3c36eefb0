/*
 * View holder with url and id TextViews, letting a recycled cell be refilled without finding its
 * views again.
 */
package com.solvovia.business.objectionstatement.view;

import android.widget.TextView;

/**
 * 图片格的控件，作为行的 tag 保存
 */
public class PicView {
	private TextView url;
	private TextView id;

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
