/*
 * Carousel view: setData builds one ImageView and one dot per entry plus a pager adapter over
 * those fixed views, while showPage keeps the title text and the highlighted dot in step with the
 * current page. Auto-play is a Handler loop: startPlay posts playNext, which advances one page and
 * re-posts itself every PLAY_DELAY ms until it is removed. Call setData before startPlay;
 * onDetachedFromWindow stops the loop.
 */
package com.solvovia.business.homescreen.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.sdk.util.DensityUtil;
import com.solvovia.sdk.util.ImageLoader;

/**
 * 自动轮播的广告图（pic_cycle_layout：cycle_viewPager 加一排圆点 dot_layout）。setData 的每一项是图片地址，
 * 或写成数字字符串的 drawable id；setTextData 给每张图的标题；点击一张图回调 curSelect(它在数组里的下标)。
 */
public class CycleShowView extends FrameLayout {
	private static final int PLAY_DELAY = 3000;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private TextView tv_title;
	/**
	 * Empty rather than null so playNext can read its length before setData runs.
	 */
	private String[] data = new String[0];
	private String[] textData;
	private MyPageOnClickItemListener listener;
	private Handler handler = new Handler();
	private Runnable playNext = new Runnable() {
		@Override
		public void run() {
			if (data.length > 1) {
				// Wraps around: with 4 images, page 3 advances to (3+1)%4 = 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.length);
			}
			// Re-posts even with one image or none, so the loop lasts until removeCallbacks runs.
			handler.postDelayed(this, PLAY_DELAY);
		}
	};

	public interface MyPageOnClickItemListener {
		void curSelect(int position);
	}

	public CycleShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.pic_cycle_layout, this);
		viewPager = (ViewPager) findViewById(R.id.cycle_viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		// The title sits at index 0 of dotLayout and the dots follow it, which is why setData and
		// showPage skip child 0.
		tv_title = new TextView(context);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setSingleLine(true);
		dotLayout.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	public void setTextData(String[] textData) {
		this.textData = textData;
		showPage(viewPager.getCurrentItem());
	}

	public void setData(String[] data) {
		this.data = data;
		final ImageView[] images = new ImageView[data.length];
		ImageLoader imageLoader = new ImageLoader(getContext());
		// Removes the dots from an earlier call but keeps the title; on the first call only the
		// title exists, so nothing is removed.
		dotLayout.removeViews(1, dotLayout.getChildCount() - 1);
		int dotSize = DensityUtil.dp2px(getContext(), 6);
		for (int i = 0; i < data.length; i++) {
			final int position = i;
			images[i] = new ImageView(getContext());
			images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			// All-digit text is taken as a resource id; anything else, null included, goes to
			// ImageLoader.
			if (data[i] != null && data[i].matches("\\d+")) {
				images[i].setImageResource(Integer.parseInt(data[i]));
			} else {
				// Requires the view's Context to be an Activity, otherwise this cast throws
				// ClassCastException.
				imageLoader.DisplayImage(data[i], (Activity) getContext(), images[i]);
			}
			images[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.curSelect(position);
					}
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.leftMargin = dotSize;
			lp.gravity = Gravity.CENTER_VERTICAL;
			dotLayout.addView(new ImageView(getContext()), lp);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages reuse the ImageViews built above instead of creating new ones.
				container.addView(images[position]);
				return images[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showPage(0);
	}

	/** 每隔 3 秒翻到下一张，最后一张之后回到第一张 */
	public void startPlay() {
		// Removing first stops repeated calls from stacking loops that would flip faster than
		// every 3 s.
		handler.removeCallbacks(playNext);
		handler.postDelayed(playNext, PLAY_DELAY);
	}

	public void setMyPageOnClickItemListener(MyPageOnClickItemListener listener) {
		this.listener = listener;
	}

	private void showPage(int position) {
		tv_title.setText(textData != null && position < textData.length ? textData[position] : "");
		// Child i is the dot for page i-1; on page 2 the dot at child 3 gets ic_focus_select.
		for (int i = 1; i < dotLayout.getChildCount(); i++) {
			((ImageView) dotLayout.getChildAt(i))
					.setImageResource(i - 1 == position ? R.drawable.ic_focus_select : R.drawable.ic_focus);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(playNext);
		super.onDetachedFromWindow();
	}
}
