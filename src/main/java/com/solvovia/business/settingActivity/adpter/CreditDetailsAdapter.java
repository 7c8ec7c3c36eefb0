/*
 * Fills score-detail rows from NewsInfoClass items with a description, a time and a signed score,
 * keeping the three TextViews in a NewsInfoView tag. Rows of kind "01" get one colour and are
 * shown as negative. Every other kind gets a second colour and a leading plus.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.NewsInfoClass;
import com.solvovia.business.settingActivity.view.NewsInfoView;
import com.solvovia.sdk.base.BaseListAdapter;

public class CreditDetailsAdapter extends BaseListAdapter {
	public CreditDetailsAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		NewsInfoClass notice = (NewsInfoClass) list.get(position);
		NewsInfoView noticeView;
		// A recycled footer view has no NewsInfoView tag, so a new row is inflated instead of
		// reused.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_notice_item, null);			
			noticeView = new NewsInfoView();
			noticeView.setTitle((TextView) convertView.findViewById(R.id.name));
			noticeView.setCreatetime((TextView) convertView.findViewById(R.id.create_date));
			noticeView.setTv_score((TextView) convertView.findViewById(R.id.tv_score));
			convertView.setTag(noticeView);
		} else {
			noticeView = (NewsInfoView) convertView.getTag();
		}
		noticeView.getTitle().setText(notice.getDescription());
		noticeView.getCreatetime().setText(notice.getFound_time());
		// For kind "01", a minus is added only when the score has none: "5" becomes "-5", and "-5"
		// stays "-5".
		if("01".equals(notice.getKind())){
			noticeView.getTv_score().setTextColor(Color.parseColor("#FFF5A623"));
			if(notice.getScore().contains("-")){
				noticeView.getTv_score().setText(notice.getScore());
			}else{
				noticeView.getTv_score().setText("-"+notice.getScore());
			}
		}else{
			// Any other kind, a null kind included, gets "+" in front with no check, so "5" shows
			// as "+5".
			noticeView.getTv_score().setTextColor(Color.parseColor("#FF25B3F3"));
			noticeView.getTv_score().setText("+"+notice.getScore());
		}
		return convertView;
	}
	
}
