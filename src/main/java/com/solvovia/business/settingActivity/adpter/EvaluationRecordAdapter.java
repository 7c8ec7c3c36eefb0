/*
 * Fills sales rows from SalesRecordClass items, inflating the same row layout as the notice lists
 * and keeping five TextViews in a NewsInfoView tag. Each row gets a sale date, a title and a
 * one-line summary of spec, price, quantity and total.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.SalesRecordClass;
import com.solvovia.business.settingActivity.view.NewsInfoView;
import com.solvovia.sdk.base.BaseListAdapter;

public class EvaluationRecordAdapter extends BaseListAdapter {
	public EvaluationRecordAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		SalesRecordClass notice = (SalesRecordClass) list.get(position);
		NewsInfoView noticeView;
		// A footer view passed in for recycling lacks the NewsInfoView tag, so it is replaced by a
		// new row.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_notice_item, null);
			
			noticeView = new NewsInfoView();
			noticeView.setUrl((TextView) convertView.findViewById(R.id.objId));
			noticeView.setTitle((TextView) convertView.findViewById(R.id.notice_content));
			noticeView.setId((TextView) convertView.findViewById(R.id.notice_id));
			noticeView.setCreatetime((TextView) convertView.findViewById(R.id.news_time));
			noticeView.setClassifyname((TextView) convertView.findViewById(R.id.content_suolue));
			convertView.setTag(noticeView);
		} else {
			noticeView = (NewsInfoView) convertView.getTag();
		}
		noticeView.getCreatetime().setText(notice.getSaledate());
		noticeView.getTitle().setText(notice.getPzname());
		// With spec "A", price 2, quantity 3 and total 6 this reads "A,售价：2,售出：3,总价：6".
		// StringBuilder writes "null" for any missing field.
		noticeView.getClassifyname().setText(new StringBuilder().append(notice.getGgname()).append(",售价：").
				     append(notice.getPut_price()).append(",售出：").append(notice.getPut_num()).append(",总价：").append(notice.getPut_price_total()).toString());
		return convertView;
	}
	
}
