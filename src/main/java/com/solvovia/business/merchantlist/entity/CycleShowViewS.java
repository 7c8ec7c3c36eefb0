/*
 * Adds nothing to CycleShowView: it only passes the XML constructor through, so it behaves the
 * same.
 */
package com.solvovia.business.merchantlist.entity;

import android.content.Context;
import android.util.AttributeSet;

import com.solvovia.business.homescreen.entity.CycleShowView;

/**
 * 商户列表页的轮播图：与首页的 CycleShowView 相同。
 */
public class CycleShowViewS extends CycleShowView {

	public CycleShowViewS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
