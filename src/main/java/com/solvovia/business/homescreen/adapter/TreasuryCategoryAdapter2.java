/*
 * Binds MerchantListClass summary items to the homepage list row, showing the top count followed
 * by 笔. A progress bar's fill and drawable depend on the item values and on the row position. Only
 * the count TextView is held in the MerchantListView tag. maxex and progressDrawable are adapter
 * fields, so their values carry over from one call to the next.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.MerchantListClass;
import com.solvovia.business.homescreen.view.MerchantListView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

import java.util.Random;

/**
 * 信息汇总适配器
 */
public class TreasuryCategoryAdapter2 extends BaseListAdapter {
	private Double maxex = 0.0;
	/** 进度条 **/
	Drawable progressDrawable;
	private ProgressBar progressBar;
	String red;
	String blue;
	String green;
	/**
	 * This class keeps its own context field, set in the constructor and used here for inflating
	 * rows and looking up resources.
	 */
	Context context;

	public TreasuryCategoryAdapter2(Context context, Activity activity) {
		super(context, activity);
		this.context=context;
	}

	@Override
	public View getDataView(int position, View convertView) {
		MerchantListClass tcc = (MerchantListClass) list.get(position);
		MerchantListView tcv;

		if (null != convertView
				&& (null == convertView || convertView != this.footerView)) {
			tcv = (MerchantListView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yx_xml_homepage_list_item, null);
			tcv = new MerchantListView();
			tcv.setTreacatSum((TextView) convertView.findViewById(R.id.num));
			convertView.setTag(tcv);

		}

		Random random = new Random();

		// nextInt(256) gives a value from 0 to 255. A single hex digit is padded below, so 10
		// becomes "A" and then "0A", keeping each part two characters long.
		red = Integer.toHexString(random.nextInt(256)).toUpperCase();
		green = Integer.toHexString(random.nextInt(256)).toUpperCase();
		blue = Integer.toHexString(random.nextInt(256)).toUpperCase();

		red = red.length() == 1 ? "0" + red : red;
		green = green.length() == 1 ? "0" + green : green;
		blue = blue.length() == 1 ? "0" + blue : blue;

		// maxex is one hundredth of the sum. When the sum is empty, the value from the previous
		// call stays in use, starting from 0.0.
		if (!StringUtil.isEmpty(tcc.getTreacatSum())) {
			maxex = Double.parseDouble(tcc.getTreacatSum()) / 100;
		}
		if (!StringUtil.isEmpty(tcc.getTopnum())) {
			// Progress is the count as a percentage of the sum. A sum of 400 gives maxex 4.0, and
			// a count of 100 then gives 100 / 4.0 = 25. Non-numeric text throws
			// NumberFormatException.
			progressBar.setProgress((int) (Integer.parseInt(tcc.getTopnum()) / maxex));
		}

		// Positions 0 to 4 each pick their own drawable. From position 5 on, the drawable left by
		// the last call is applied again.
		if (position == 0) {
			progressDrawable = context.getResources().getDrawable(R.drawable.progress_ckpl2);
		} else if (position == 1) {
			progressDrawable = context.getResources().getDrawable(R.drawable.progress_ckpl);
		} else if (position == 2) {
			progressDrawable = context.getResources().getDrawable(R.drawable.progress_ckpl3);
		} else if (position == 3) {
			progressDrawable = context.getResources().getDrawable(R.drawable.progress_ckpl4);
		} else if (position == 4) {
			progressDrawable = context.getResources().getDrawable(R.drawable.progress_ckpl5);
		} 

		progressBar.setProgressDrawable(progressDrawable);

		tcv.getTreacatName().setText(tcc.getTopname());
		tcv.getTreacatSum().setText(tcc.getTopnum()+"笔");
		
		return convertView;
	}

}
