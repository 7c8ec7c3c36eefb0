/*
 * Binds PartywDuesSetInfo records to dues payment rows showing the monthly amount, id, month label
 * and payment date. The row's border and background are chosen by the record's select flag. Label
 * TextViews are recycled through a PartywDuesSetView holder in the tag. The two LinearLayouts are
 * looked up on every call and stored in shared fields.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.PartywDuesSetInfo;
import com.solvovia.business.homescreen.view.PartywDuesSetView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

/**
 * 缴费列表适配器
 */
public class PayFeeAdapter extends BaseListAdapter {
    
	LinearLayout item_bg,linear_bk;

	public PayFeeAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getDataView(int position, View convertView) {
		PartywDuesSetInfo onic = (PartywDuesSetInfo) list.get(position);
		PartywDuesSetView oniv;
		
		if (null != convertView
				&& (null == convertView || convertView != this.footerView)) {
			oniv = (PartywDuesSetView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_pay_fee_item, null);
			oniv = new PartywDuesSetView();
			oniv.setThis_month((TextView) convertView.findViewById(R.id.this_month));
			oniv.setDues_monthly((TextView) convertView.findViewById(R.id.dues_monthly));
			oniv.setThis_date((TextView) convertView.findViewById(R.id.this_date));
			oniv.setId((TextView) convertView.findViewById(R.id.id));
			convertView.setTag(oniv);
		}
		
		// These two layouts are not in the holder, so each call finds them in the current row
		// before they are styled below.
		item_bg = (LinearLayout) convertView.findViewById(R.id.item_bg);
		linear_bk = (LinearLayout) convertView.findViewById(R.id.linear_bk);

		oniv.getDues_monthly().setText(onic.getDues_monthly());
		oniv.getId().setText(onic.getId());
		// Month 3 is shown as 3月, and a null month shows as null月.
		oniv.getThis_month().setText(onic.getThis_month()+"月");
		// An empty payment date shows 未缴纳 (unpaid) in red; otherwise the date is shown in gray.
		// Both branches set the color, so a recycled row never keeps the other state's color.
		if (StringUtil.isEmpty(onic.getThis_date())) {
			oniv.getThis_date().setText("未缴纳");
			oniv.getThis_date().setTextColor(Color.parseColor("#ff0000"));
		} else {
			oniv.getThis_date().setText(onic.getThis_date());
			oniv.getThis_date().setTextColor(Color.parseColor("#8e8e8e"));
		}
		// Only the select value "1" gets the yellow border and the darker #EFEFEF background.
		// Every other value, null included, gets the gray border and #F8F8F8. Both styles are
		// written in each branch for the same recycling reason as the date color.
		if("1".equals(onic.getSelect())){
			linear_bk.setBackgroundResource(R.drawable.shape_yellow_bk);
			item_bg.setBackgroundColor(Color.parseColor("#EFEFEF"));
		}else{
			linear_bk.setBackgroundResource(R.drawable.shape_gray_bk);
			item_bg.setBackgroundColor(Color.parseColor("#F8F8F8"));
		}
		

		return convertView;
	}

}
