/*
 * Fills usage-record rows from NewsInfoClass items with one sentence built from the record's name
 * and title, plus its use time. The two TextViews are kept in a NewsInfoView tag, and a recycled
 * footer view is never reused as a data row.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.NewsInfoClass;
import com.solvovia.business.settingActivity.view.NewsInfoView;
import com.solvovia.sdk.base.BaseListAdapter;

/**
 * 使用记录
 */
public class UsageRecordAdapter extends BaseListAdapter {
	
	public UsageRecordAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		NewsInfoClass notice = (NewsInfoClass) list.get(position);
		NewsInfoView noticeView;
		// The footer view lacks the NewsInfoView tag, so a new row is inflated instead of reused.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_usage_record_item, null);			
			noticeView = new NewsInfoView();
			noticeView.setTitle((TextView) convertView.findViewById(R.id.name));
			noticeView.setCreatetime((TextView) convertView.findViewById(R.id.create_date));
			convertView.setTag(noticeView);
		} else {
			noticeView = (NewsInfoView) convertView.getTag();
		}
		// A name of "X" and a title of "Y" read "享受X的Y"; a null name or title is written as
		// "null".
		noticeView.getTitle().setText("享受"+notice.getName()+"的"+notice.getTitle());
		noticeView.getCreatetime().setText(notice.getUse_time());
		
		return convertView;
	}
	
}
