/*
 * Load-more footer: inflates a layout holding a progress bar and a text button, adds it centred at
 * full width, and starts in MORE. setStatus decides which parts are shown, and getStatus returns
 * the last code passed in. Clicks set on the footer go to the inner button, so they only fire
 * while the button is visible.
 */
package com.solvovia.sdk.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.business.R;

public class FooterView extends LinearLayout {

	public final static int HIDE = 0;
	public final static int MORE = 1;
	public final static int LOADING = 2;
	public final static int BADNETWORK = 3;
	public final static int NODISPLAY = 4;	
	private View loadMoreView;
	private ProgressBar progressBar;
	private TextView btn;
	private Context mContext;
	private int curStatus; 
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	public FooterView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	private void init(){
		loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more_re,null);
		progressBar = (ProgressBar)loadMoreView.findViewById(R.id.load_more_pb);
		btn = (TextView)loadMoreView.findViewById(R.id.load_more_btn);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(loadMoreView,params);
		setStatus(MORE);
	}
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		btn.setOnClickListener(onClickListener);
	}
	/**
	 * Unknown codes still update curStatus but leave visibility unchanged. HIDE and NODISPLAY
	 * behave the same here.
	 */
	public void setStatus(int status) {
		curStatus = status;
		switch (status) {
		case HIDE:
			loadMoreView.setVisibility(View.GONE);
			break;
		case MORE:
			loadMoreView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			break;
		case LOADING:
			// The button is hidden while loading, so it cannot be tapped again until another
			// status is set.
			progressBar.setVisibility(View.VISIBLE);
			btn.setVisibility(View.GONE);
			loadMoreView.setVisibility(View.VISIBLE);
			break;
		case BADNETWORK:
			// Shows the same views as MORE, so only the stored code tells the two apart.
			progressBar.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			loadMoreView.setVisibility(View.VISIBLE);
			break;
		case NODISPLAY:
			loadMoreView.setVisibility(View.GONE);
			break;
		}
	}
	public int getStatus(){
		return curStatus;
	}
}
