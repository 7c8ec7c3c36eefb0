/*
 * A RecyclerView adapter that shows Test1 items as cells, each a quarter of the screen wide.
 * Callers fill the list returned by getList. Items whose isOnclick is true are drawn in a
 * highlight color, and taps are reported to the registered OnClikListener with the bound position.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.Test1;
import com.solvovia.business.homescreen.entity.ViewHolder_m;

import java.util.ArrayList;
import java.util.List;

public class Adapter_c extends RecyclerView.Adapter<ViewHolder_m> {

	/**
	 * Callers change this list directly through getList, and then need to notify the adapter for
	 * the rows to refresh.
	 */
	private List<Test1> list = new ArrayList<>();

	private int width = 0;

	private LayoutInflater layoutInflater;

	public interface OnClikListener {
		public void clikListener(int position, View v);
	}

	public Adapter_c(Activity context) {
		layoutInflater = LayoutInflater.from(context);
		WindowManager wm = context.getWindowManager();
		// The width is fixed once at construction. For example, a 1080-pixel display gives cells
		// 270 pixels wide.
		width = wm.getDefaultDisplay().getWidth() / 4;
	}

	public List<Test1> getList() {
		return list;
	}

	@Override
	public ViewHolder_m onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with a null parent leaves the view without layout params, so the first branch
		// normally creates them with the fixed cell width.
		View view = layoutInflater.inflate(R.layout.rebyclview_item_c, null);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams.width = width;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		view.setLayoutParams(layoutParams);

		return new ViewHolder_m(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder_m holder, final int position) {
		final Test1 test1 = list.get(position);
		holder.text1.setText(test1.getDate());
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClikListener != null) {
					onClikListener.clikListener(position, v);
				}
			}
		});
		// Only the last cell hides text2. For example, with 5 items only position 4 does.
		// INVISIBLE keeps its space, so all cells stay the same size.
		if (position == (list.size() - 1)) {
			holder.text2.setVisibility(View.INVISIBLE);
		} else {
			holder.text2.setVisibility(View.VISIBLE);
		}
		// Each bind sets one of the two colors, so a recycled holder never keeps the previous
		// item's color.
		if (test1.isOnclick()) {
			holder.text1.setTextColor(Color.parseColor("#5380dc"));
		} else {
			holder.text1.setTextColor(Color.parseColor("#333333"));
		}

	}

	private OnClikListener onClikListener;
	

	public void setOnClikListener(OnClikListener onClikListener) {
		this.onClikListener = onClikListener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
