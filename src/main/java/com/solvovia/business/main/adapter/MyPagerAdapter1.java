/*
 * PagerAdapter over a fixed list of prebuilt Views: a page is added to the container when
 * instantiated and removed when destroyed, and the View itself is the page key.
 */
package com.solvovia.business.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 主页各页的适配器：每页是 list 里的一个 View（子 activity 的窗口）。list 为 null 时没有页。
 */
public class MyPagerAdapter1 extends PagerAdapter {
	private List<View> list;

	public MyPagerAdapter1(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// A View that already has a parent makes addView throw IllegalStateException.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
