/*
 * Binds each NoticeData item of the inherited list to a notice bulletin row, reusing a recycled
 * row through the holder stored in its tag. The holder keeps the four TextViews, so a reused row
 * needs no findViewById lookups.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.NoticeData;
import com.solvovia.business.homescreen.view.NoticeDataView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

/**
 * 通知公告
 */
public class NoticeBulletinAdapter extends BaseListAdapter {

	public NoticeBulletinAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		NoticeData onic = (NoticeData) list.get(position);
		NoticeDataView oniv;
		
		// The condition reduces to this: reuse convertView when it is non-null and is not the
		// inherited footer view. A footer row carries no NoticeDataView tag, so it is never cast,
		// and a fresh row is inflated instead.
		if (null != convertView
				&& (null == convertView || convertView != this.footerView)) {
			oniv = (NoticeDataView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_notice_bulletin_item, null);
			oniv = new NoticeDataView();
			oniv.setTitle((TextView) convertView.findViewById(R.id.title));
			oniv.setOrigin((TextView) convertView.findViewById(R.id.origin));
			oniv.setRelease_date((TextView) convertView.findViewById(R.id.release_date));
			oniv.setId((TextView) convertView.findViewById(R.id.id));
			convertView.setTag(oniv);
		}
		
		
		oniv.getTitle().setText(onic.getTitle());
		// An empty origin shows 未知来源 (unknown source). Setting text in both branches keeps a
		// recycled row from showing the previous item's origin.
		if (StringUtil.isEmpty(onic.getOrigin())) {
			oniv.getOrigin().setText("未知来源");
		} else {
			oniv.getOrigin().setText(onic.getOrigin());
		}
		oniv.getRelease_date().setText(onic.getRelease_date());
		oniv.getId().setText(onic.getId());

		return convertView;
	}

}
