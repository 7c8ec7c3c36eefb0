/*
 * A horizontal row of ImageViews, one per star, whose drawables are read from XML attributes once
 * in the constructor. A tap on a star, or a direct call to setStar, repaints every child as full,
 * half or empty.
 */
package com.solvovia.business.objectionstatement.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvovia.business.R;

/**
 * 星级评分条：starCount 颗星，按分值显示满星、半星和空星
 */
public class RatingBar extends LinearLayout {
	private boolean mClickable;
	private int starCount;
	private float starImageSize;
	private float starPadding;
	private Drawable starEmptyDrawable;
	private Drawable starFillDrawable;
	private Drawable starHalfDrawable;

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		// Unset attributes fall back to 20 and 10 raw pixels for size and gap and to 5 stars; a
		// missing drawable stays null, so that star state shows nothing.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		starImageSize = mTypedArray.getDimension(R.styleable.RatingBar_starImageSize, 20);
		starPadding = mTypedArray.getDimension(R.styleable.RatingBar_starPadding, 10);
		starCount = mTypedArray.getInteger(R.styleable.RatingBar_starCount, 5);
		starEmptyDrawable = mTypedArray.getDrawable(R.styleable.RatingBar_starEmpty);
		starFillDrawable = mTypedArray.getDrawable(R.styleable.RatingBar_starFill);
		starHalfDrawable = mTypedArray.getDrawable(R.styleable.RatingBar_starHalf);
		mClickable = mTypedArray.getBoolean(R.styleable.RatingBar_clickable, true);
		mTypedArray.recycle();
		for (int i = 0; i < starCount; ++i) {
			final ImageView imageView = new ImageView(context);
			LayoutParams para = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
			// Only the last star has no right margin. With 5 stars, size 20 and gap 10, the row is
			// 5*20 + 4*10 = 140 px wide.
			para.setMargins(0, 0, i == starCount - 1 ? 0 : Math.round(starPadding), 0);
			imageView.setLayoutParams(para);
			imageView.setImageDrawable(starEmptyDrawable);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickable) {
						// The tapped child's position plus one is the new rating, so tapping the
						// third star calls setStar(3) and fills stars 0 to 2.
						setStar(indexOfChild(v) + 1);
					}
				}
			});
			addView(imageView);
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		// Only the tap flag is stored and the LinearLayout's own clickable state is left alone, so
		// this turns star taps on and off without changing how the row itself handles touches.
		this.mClickable = clickable;
	}

	/** 显示分值：整数部分为满星，有小数时再加半星，其余为空星 */
	public void setStar(float starCount) {
		// Trace for 3.5: fullStars is 3, so stars 0 to 2 are full, star 3 is half because 3.5 > 3,
		// and star 4 is empty. For exactly 3, star 3 is empty. For 0 or below every star is empty,
		// and past the star count every star is full.
		int fullStars = (int) starCount;
		for (int i = 0; i < getChildCount(); i++) {
			Drawable drawable = i < fullStars ? starFillDrawable
					: i == fullStars && starCount > fullStars ? starHalfDrawable : starEmptyDrawable;
			((ImageView) getChildAt(i)).setImageDrawable(drawable);
		}
	}
}
