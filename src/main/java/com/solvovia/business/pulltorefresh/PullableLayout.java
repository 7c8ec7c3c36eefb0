package com.solvovia.business.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * PullToRefreshLayout 中放几个可切换列表（每次只显示一个）时的内容视图：
 * 能否下拉、上拉由当前显示的那个 Pullable 子视图决定。
 */
public class PullableLayout extends FrameLayout implements Pullable {

	public PullableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Pullable shown() {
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
		return shown() != null && shown().canPullDown();
	}

	@Override
	public boolean canPullUp() {
		return shown() != null && shown().canPullUp();
	}
}
