/*
 * RecyclerView holder that looks up six child views by id once per item view, so binding code
 * reuses them instead of searching each time.
 */
package com.solvovia.business.homescreen.entity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;

/**
 * 横向列表各条目布局共用的 ViewHolder；布局里没有的控件为 null。
 */
public class ViewHolder_m extends RecyclerView.ViewHolder {
	public TextView name;
	public TextView num;
	public TextView text1;
	public View text2;
	public ImageView img_pic;
	public View item;

	public ViewHolder_m(View itemView) {
		super(itemView);
		name = (TextView) itemView.findViewById(R.id.name);
		num = (TextView) itemView.findViewById(R.id.num);
		text1 = (TextView) itemView.findViewById(R.id.text1);
		// Kept as a plain View, so callers cast it before setting text.
		text2 = itemView.findViewById(R.id.text2);
		img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
		item = itemView.findViewById(R.id.item);
	}
}
