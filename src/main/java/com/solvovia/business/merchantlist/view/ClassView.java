/*
 * Holder for a category cell's two TextViews; it finds no views itself, so callers assign both
 * through the setters.
 */
package com.solvovia.business.merchantlist.view;

import android.widget.TextView;

/**
 * 分类格子的控件：名称和（隐藏的）分类编码。
 */
public class ClassView {
	private TextView name;
	private TextView code;

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public TextView getCode() {
		return code;
	}

	public void setCode(TextView code) {
		this.code = code;
	}
}
