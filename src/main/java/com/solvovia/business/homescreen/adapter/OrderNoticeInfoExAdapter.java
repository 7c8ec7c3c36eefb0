/*
 * Renders each OrderNoticeInfoClass as a single-line order notice in the bulletin row layout. Only
 * the title TextView is used, and it is kept in an OrderNoticeInfoView holder in the row tag.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.OrderNoticeInfoClass;
import com.solvovia.business.homescreen.view.OrderNoticeInfoView;
import com.solvovia.sdk.base.BaseListAdapter;

public class OrderNoticeInfoExAdapter extends BaseListAdapter {
	
	public OrderNoticeInfoExAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		OrderNoticeInfoClass onic = (OrderNoticeInfoClass) list.get(position);
		OrderNoticeInfoView oniv;
		
		if (null != convertView
				&& (null == convertView || convertView != this.footerView)) {
			oniv = (OrderNoticeInfoView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_notice_bulletin_item, null);
			oniv = new OrderNoticeInfoView();
			oniv.setOrderName((TextView) convertView.findViewById(R.id.title));
			convertView.setTag(oniv);
		}

		// Status "6" adds 退货 (return) and "7" adds 换货 (exchange). Any other status, null included,
		// leaves the word empty.
		String str = "" ;
		if ("6".equals(onic.getOrder_status())) {
			str = "退货" ;
		} else if ("7".equals(onic.getOrder_status())) {
			str = "换货" ; 
		}
		
		// For status "7" and a total of 3, the text ends in "，  换货3！". Any getter that returns
		// null is concatenated as the literal text "null".
		oniv.getOrderName().setText(onic.getOrder_code()+onic.getName()+"，  "+str+ onic.getTotal_num() +"！");
		
		return convertView;
	}
	
	
	
}
