/*
 * Renders each OrderNoticeInfoClass as a low-stock warning line in the bulletin row layout. Only
 * the title TextView is filled, and it is held by an OrderNoticeInfoView in the row tag.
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

public class OrderNoticeInfoWAdapter extends BaseListAdapter {
	
	public OrderNoticeInfoWAdapter(Context context, Activity activity) {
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

		// Spec, product name and warehouse name run together with no separator. Then come 库存剩余
		// (stock remaining), the kc value and a prompt to restock. With kc 5 the tail reads
		// "库存剩余5,请及时采购！", and null parts appear as "null".
		oniv.getOrderName().setText(onic.getGuige() + onic.getPzname() + onic.getCkname() + "库存剩余" + onic.getKc()+",请及时采购！");
		
		return convertView;
	}
	
	
	
}
