/*
 * Binds a list of StockConsumeClass items, one keyword name per row, into
 * xml_stock_consume_list_item, keeping the row's TextView in a StockConsumeView tag so a reused
 * row is rebound without another lookup.
 */
package com.solvovia.business.creditdynamics.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.entity.StockConsumeClass;
import com.solvovia.business.creditdynamics.view.StockConsumeView;
import com.solvovia.sdk.base.BaseListAdapter;

public class StockConsumeAdapter extends BaseListAdapter {
	public StockConsumeAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	public View getDataView(int position,View convertView){
        final StockConsumeClass scc = (StockConsumeClass) list.get(position);
        StockConsumeView scv;
        // A reused footer view is replaced by a fresh inflation, since only rows built here carry
        // a StockConsumeView tag.
        if (convertView == null || (convertView != null && convertView == footerView)) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.xml_stock_consume_list_item,null);
        	scv = new StockConsumeView();
        	scv.setConName((TextView) convertView.findViewById(R.id.tv_purname));
            convertView.setTag(scv);
        }else{
        	scv = (StockConsumeView) convertView.getTag();
        }
        scv.getConName().setText(scc.getConName());
        return convertView;
	}
}
