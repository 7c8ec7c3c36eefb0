/*
 * A RelativeLayout that lays out three children by hand: a header above, the pullable content in
 * the middle and a footer below, all shifted by the current pull offset. dispatchTouchEvent turns
 * vertical drags into pullDownY or pullUpY, at half the finger distance, and moves a small state
 * machine whose changeState calls update the header and footer text and icons. Releasing past a
 * header or footer height starts refresh or load and calls the listener. Showing the result
 * through refreshFinish or loadmoreFinish resets the offsets and state after one second. The first
 * onLayout captures the three children, so nothing works before the first layout.
 */
package com.solvovia.business.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.business.R;

/**
 * 下拉刷新、上拉加载的容器。子视图依次为：刷新头（refresh_head）、实现 Pullable 的内容视图、加载更多（load_more）。
 * 下拉超过刷新头高度松开后回调 onRefresh，上拉超过加载视图高度松开后回调 onLoadMore；
 * 调用方在数据返回后以 refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Result codes for refreshFinish and loadmoreFinish; showResult checks only == SUCCEED, so any
	 * other number is shown as a failure.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	/**
	 * State flow: INIT, then RELEASE_TO_REFRESH or RELEASE_TO_LOAD while dragging past the
	 * threshold, then REFRESHING or LOADING on release, then DONE while the result shows, then
	 * back to INIT.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	/** 手指移动距离与视图移动距离之比 */
	private static final float RADIO = 2;

	private int state = INIT;
	private OnRefreshListener mListener;
	private float lastY;
	/**
	 * pullDownY is kept at 0 or above and pullUpY at 0 or below, and the move branches enter one
	 * only while the other is 0, so at most one is non-zero and their sum is the layout offset.
	 */
	private float pullDownY = 0;
	private float pullUpY = 0;
	private boolean refreshShow = true;
	private boolean loadmoreShow = true;
	/**
	 * Set by the first onLayout; before that the three view fields are null.
	 */
	private boolean isLayout = false;
	private View refreshView;
	private View pullableView;
	private View loadmoreView;
	private Handler handler = new Handler();

	/** 刷新与加载的回调 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 是否可以下拉刷新 */
	public void setrefreshShow(boolean show) {
		refreshShow = show;
	}

	/** 是否可以上拉加载 */
	public void setloadmoreShow(boolean show) {
		loadmoreShow = show;
	}

	public void setTopBackground(int resId) {
		// Child 0 is the header, so this recolours the refresh header area.
		getChildAt(0).setBackgroundResource(resId);
	}

	/** 刷新结束：0 成功，其它失败 */
	public void refreshFinish(int refreshResult) {
		showResult(refreshView, refreshResult, R.string.refresh_succeed, R.string.refresh_fail);
	}

	/** 加载结束：0 成功，其它失败 */
	public void loadmoreFinish(int loadResult) {
		showResult(loadmoreView, loadResult, R.string.load_succeed, R.string.load_fail);
	}

	/**
	 * Does nothing before the first layout, since view is null then. Otherwise it hides the
	 * spinner of whichever view was passed, shows the success or failure text and enters DONE.
	 * After 1000 ms on this view's Handler it zeroes both offsets, returns to INIT and relayouts,
	 * which slides the content back.
	 */
	private void showResult(View view, int result, int succeed, int fail) {
		if (view == null) {
			return;
		}
		view.findViewById(view == refreshView ? R.id.refreshing_icon : R.id.loading_icon).setVisibility(View.GONE);
		((TextView) view.findViewById(view == refreshView ? R.id.state_tv : R.id.loadstate_tv))
				.setText(result == SUCCEED ? succeed : fail);
		changeState(DONE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, 1000);
	}

	private void changeState(int to) {
		state = to;
		// Before the first layout only the state value is recorded; the views are updated once
		// onLayout calls changeState(INIT).
		if (refreshView == null) {
			return;
		}
		TextView refreshText = (TextView) refreshView.findViewById(R.id.state_tv);
		TextView loadText = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		switch (state) {
		case INIT:
			refreshView.findViewById(R.id.pull_icon).setVisibility(View.VISIBLE);
			refreshView.findViewById(R.id.refreshing_icon).setVisibility(View.GONE);
			refreshText.setText(R.string.pull_to_refresh);
			loadmoreView.findViewById(R.id.pullup_icon).setVisibility(View.VISIBLE);
			loadmoreView.findViewById(R.id.loading_icon).setVisibility(View.GONE);
			loadText.setText(R.string.pullup_to_load);
			break;
		case RELEASE_TO_REFRESH:
			refreshText.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			refreshView.findViewById(R.id.pull_icon).setVisibility(View.GONE);
			refreshView.findViewById(R.id.refreshing_icon).setVisibility(View.VISIBLE);
			refreshText.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadText.setText(R.string.release_to_load);
			break;
		case LOADING:
			loadmoreView.findViewById(R.id.pullup_icon).setVisibility(View.GONE);
			loadmoreView.findViewById(R.id.loading_icon).setVisibility(View.VISIBLE);
			loadText.setText(R.string.loading);
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moved = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			Pullable pullable = (Pullable) pullableView;
			// The pull-down branch runs while there is no pull-up and not loading. It also needs
			// either an existing pull-down, or a downward move while refresh is allowed and the
			// content reports it is at its top.
			if (pullUpY == 0 && (pullDownY > 0 || moved > 0 && refreshShow && pullable.canPullDown())
					&& state != LOADING) {
				// Clamped at 0, so pushing back up stops at the top instead of becoming a pull-up;
				// only a later move starting from 0 can enter the pull-up branch.
				pullDownY = Math.max(0, pullDownY + moved);
				if (state != REFRESHING) {
					// Example: a 100 px header needs pullDownY of 100, which takes 200 px of
					// finger travel because of RADIO. While REFRESHING the state is left alone, so
					// dragging the header does not change its text.
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullDownY == 0 && (pullUpY < 0 || moved < 0 && loadmoreShow && pullable.canPullUp())
					&& state != REFRESHING) {
				pullUpY = Math.min(0, pullUpY + moved);
				if (state != LOADING) {
					// Same rule for the footer: -pullUpY must reach the footer height, for example
					// 60 px of pull for a 60 px footer.
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			} else {
				// A move that is neither pull goes on to super, so the content scrolls normally.
				break;
			}
			requestLayout();
			// A move that changed an offset is consumed here and not passed to the child, so the
			// list does not scroll at the same time as it is pulled.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				// The header is pinned at exactly its height while refreshing, so it stays fully
				// visible until showResult resets it.
				pullDownY = refreshView.getMeasuredHeight();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				// The footer is pinned the same way, by a negative offset equal to its height.
				pullUpY = -loadmoreView.getMeasuredHeight();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state != REFRESHING && state != LOADING) {
				pullDownY = 0;
				pullUpY = 0;
			}
			requestLayout();
			break;
		}
		// DOWN, UP, CANCEL and unused MOVE events still reach the children, so taps and clicks
		// keep working.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are captured by index once only; the layout expects exactly header, Pullable
		// content and footer in that order, and the cast in the move handler fails if child 1 is
		// not Pullable.
		if (!isLayout) {
			refreshView = getChildAt(0);
			pullableView = getChildAt(1);
			loadmoreView = getChildAt(2);
			isLayout = true;
			changeState(INIT);
		}
		// Trace: pullDownY 120 with a 100 px header puts the header at 20..120 and the content top
		// at 120. pullUpY -80 lifts the content by 80, and the footer top becomes content height
		// minus 80.
		int offset = (int) (pullDownY + pullUpY);
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
		pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + pullableView.getMeasuredHeight());
		loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(), loadmoreView.getMeasuredWidth(),
				offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
	}
}
