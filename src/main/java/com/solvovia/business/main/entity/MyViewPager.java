/*
 * ViewPager that ignores touch, so only setCurrentItem calls change the page.
 */
package com.solvovia.business.main.entity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页的 ViewPager（activity1_main / activity1_main2 的 myViewPager1）：只由底部导航切页，
 * 手指不能滑动翻页，这样"我的"页也只能经过登录判断才能打开。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting lets views inside the current page still get their touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false declines every gesture, so swipes never move the pager.
		return false;
	}
}
