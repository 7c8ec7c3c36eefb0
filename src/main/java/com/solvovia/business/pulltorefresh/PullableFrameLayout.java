/*
 * Lets a container of swappable children act as one Pullable for PullToRefreshLayout by delegating
 * both checks to whichever child is shown.
 */
package com.solvovia.business.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * PullToRefreshLayout 中装几个互相切换的列表（同一时间只显示一个）：能否拉动看当前显示的那个
 */
public class PullableFrameLayout extends FrameLayout implements Pullable {

	public PullableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 当前显示的可拉动子视图；都隐藏时为 null，按空列表处理 */
	private Pullable shown() {
		// The first visible child that implements Pullable wins; visible children that are not
		// Pullable are skipped.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && child instanceof Pullable) {
				return (Pullable) child;
			}
		}
		return null;
	}

	@Override
	public boolean canPullDown() {
		// With no visible Pullable child both pulls are allowed, matching the empty-list rule of
		// PullableListView.
		return shown() == null || shown().canPullDown();
	}

	@Override
	public boolean canPullUp() {
		return shown() == null || shown().canPullUp();
	}
}
