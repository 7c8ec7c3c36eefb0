/*
 * Fills topic study-record rows from MySpecialList items: a picture loaded from file_url, the
 * article count, the studied count, the name, the channel id, the url and a remark. The six
 * TextViews are kept in a MySpecialListView tag, and one ImageLoader made in the constructor
 * serves every row.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.MySpecialList;
import com.solvovia.business.settingActivity.view.MySpecialListView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

/**
 * 专题学习记录
 */
public class TopicStudyRecordAdapter extends BaseListAdapter {
	ImageLoader il;
	private ImageView item_img;
	public TopicStudyRecordAdapter(Context context, Activity activity) {
		super(context, activity);
		// A single loader is made per adapter, so all rows go through the same ImageLoader.
		this.il = new ImageLoader(context);
	}

	@Override
	public View getDataView(int position, View convertView) {
		MySpecialList msl = (MySpecialList) list.get(position);
		MySpecialListView mslv;
		// A recycled footer view has no MySpecialListView tag, so a fresh row is inflated instead.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_topic_study_record_item, null);
			mslv = new MySpecialListView();
			mslv.setContentNum((TextView) convertView.findViewById(R.id.contentNum));
			mslv.setStudynum((TextView) convertView.findViewById(R.id.studynum));
			mslv.setName((TextView) convertView.findViewById(R.id.name));
			mslv.setId((TextView) convertView.findViewById(R.id.id));
			mslv.setFile_url((TextView) convertView.findViewById(R.id.file_url));
			mslv.setRemark((TextView) convertView.findViewById(R.id.remark));
			convertView.setTag(mslv);
		} else {
			mslv = (MySpecialListView) convertView.getTag();
		}
		// The picture view is looked up on every call instead of being kept in the tag.
		item_img = (ImageView) convertView.findViewById(R.id.item_img);
		// An empty url shows the placeholder, so a recycled row does not keep the picture (or a
		// pending load) of the record it showed before.
		if (!StringUtil.isEmpty(msl.getFile_url())) {
			il.DisplayImage(msl.getFile_url(), activity, item_img);
		} else {
			il.DisplayImage(null, activity, item_img);
		}
		// A contentNum of 12 reads "共12篇文章", and a studynum of 3 reads " 已学习3篇" with a leading
		// space.
		mslv.getContentNum().setText("共"+msl.getContentNum()+"篇文章");
		mslv.getName().setText(msl.getName());
		mslv.getStudynum().setText(" 已学习"+msl.getStudynum()+"篇");
		// The id view shows the channel id, and the file_url view holds the picture's url as text.
		mslv.getId().setText(msl.getChannel_id());
		mslv.getFile_url().setText(msl.getFile_url());
		mslv.getRemark().setText(msl.getRemark());
		return convertView;
	}
	
}
