/*
 * View that redraws the ring entirely from its fields in onDraw: a full background circle, a
 * progress arc from the top and a centred percent label. Every setter stores its value and calls
 * invalidate, so changes show on the next draw.
 */
package com.solvovia.business.homescreen.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：底色圆环上按 progress/max 画进度弧，中间写百分比
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int circleColor = 0xFFEEEEEE;
	private int circleProgressColor = 0xFF25A8E5;
	private int textColor = 0xFF25A8E5;
	private float roundWidth = 10;
	private float textSize = 18;
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// Insets by half the stroke so the ring stays inside the view; width 200 with roundWidth
		// 10 gives centre 100 and radius 95.
		float radius = centre - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(circleColor);
		canvas.drawCircle(centre, centre, radius, paint);
		paint.setColor(circleProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		// -90 starts at 12 o'clock; progress 25 of max 100 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		// Integer division truncates, so 1 of 3 shows 33%; a max of 0 throws ArithmeticException
		// here.
		String percent = progress * 100 / max + "%";
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		// Subtracting half the measured width centres the text; adding a third of its size lowers
		// the baseline to about mid-height.
		canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + paint.getTextSize() / 3, paint);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
		invalidate();
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}
}
