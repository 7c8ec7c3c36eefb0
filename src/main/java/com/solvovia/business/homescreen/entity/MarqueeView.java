/*
 * Ticker built on ViewFlipper: the constructor reads the MarqueeViewStyle attributes once into
 * fields, and startWithList rebuilds the children as one styled TextView per item. Only when there
 * are two or more items does it load the chosen in/out animations and start automatic flipping.
 */
package com.solvovia.business.homescreen.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvovia.business.R;

import java.util.List;

/**
 * 滚动公告条：每条 AdvInfoGG 的 title 一行，每隔 mvInterval 毫秒按 mvDirection 滚到下一条；
 * 点击回调当前条的位置和它的 TextView
 */
public class MarqueeView extends ViewFlipper {
	private int animDuration;
	private float textSize;
	private int textColor;
	private boolean singleLine;
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	private int animIn = R.anim.anim_bottom_in;
	private int animOut = R.anim.anim_top_out;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position, View textView);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
		setFlipInterval(ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, 3000));
		animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, 1000);
		// The default is 14sp already converted to pixels, which is why the text size is applied
		// with COMPLEX_UNIT_PX later.
		textSize = ta.getDimension(R.styleable.MarqueeViewStyle_mvTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, 0xFF333333);
		singleLine = ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
		// A value of 0, or any unlisted value, keeps the left, vertically centred default.
		switch (ta.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0)) {
		case 1:
			gravity = Gravity.CENTER;
			break;
		case 2:
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		}
		// 0 or an unlisted value keeps bottom-in/top-out; 1 swaps to top-in/bottom-out, 2 enters
		// from the right, 3 from the left.
		switch (ta.getInt(R.styleable.MarqueeViewStyle_mvDirection, 0)) {
		case 1:
			animIn = R.anim.anim_top_in;
			animOut = R.anim.anim_bottom_out;
			break;
		case 2:
			animIn = R.anim.anim_right_in;
			animOut = R.anim.anim_left_out;
			break;
		case 3:
			animIn = R.anim.anim_left_in;
			animOut = R.anim.anim_right_out;
			break;
		}
		// Recycled only after all reads, since a TypedArray must not be used afterwards.
		ta.recycle();
	}

	/** 换成这些条目，从第一条开始滚动（只有一条时不滚动） */
	public void startWithList(List<AdvInfoGG> list) {
		// Clears the old children and stops flipping so nothing from the previous list survives.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Captured so each click reports its own index in list.
			final int position = i;
			TextView tv = new TextView(getContext());
			tv.setText(list.get(i).getTitle());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setTextColor(textColor);
			tv.setGravity(gravity);
			tv.setSingleLine(singleLine);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, v);
					}
				}
			});
			addView(tv);
		}
		// A single item stays still; an empty list leaves the flipper with no children.
		if (list.size() > 1) {
			Animation in = AnimationUtils.loadAnimation(getContext(), animIn);
			Animation out = AnimationUtils.loadAnimation(getContext(), animOut);
			// mvAnimDuration (1000 ms by default) overrides any duration in the anim resources.
			in.setDuration(animDuration);
			out.setDuration(animDuration);
			setInAnimation(in);
			setOutAnimation(out);
			startFlipping();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
