/*
 * A ListView that reports to PullToRefreshLayout whether it is at either end.
 */
package com.solvovia.business.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshLayout 中的列表：在顶部时可下拉，滚到底部时可上拉
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// Empty lists always allow it; otherwise the first item must be at position 0, laid out,
		// and not scrolled above the top edge.
		return getCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0) != null
				&& getChildAt(0).getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		int last = getLastVisiblePosition();
		// getChildAt takes an on-screen index, hence last minus first. With items 10 to 14 visible
		// of 15, child 4 must be laid out and its bottom must be within the list height.
		return last == getCount() - 1 && getChildAt(last - getFirstVisiblePosition()) != null
				&& getChildAt(last - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
	}
}
