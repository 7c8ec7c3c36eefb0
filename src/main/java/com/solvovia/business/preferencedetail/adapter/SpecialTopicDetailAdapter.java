/*
 * Fills rows of the list item layout with SpecialList values. Five text views are found once per
 * inflated row and kept in a SpecialListView tag. Each bind then copies origin, release date,
 * title, id and visits into them as plain text, without formatting.
 */
package com.solvovia.business.preferencedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.preferencedetail.entity.SpecialList;
import com.solvovia.business.preferencedetail.view.SpecialListView;
import com.solvovia.sdk.base.BaseListAdapter;

/**
 * 专题适配器
 */
public class SpecialTopicDetailAdapter extends BaseListAdapter {
	private TextView item_delect;
	private TextView tv_ckxq;
	private TextView tv_scrkd;

	public SpecialTopicDetailAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		// Each list element must be a SpecialList, or this cast throws ClassCastException.
		SpecialList pc=(SpecialList)(list.get(position));
		SpecialListView pv;
		// A null view or the footer view leads to a fresh inflation; only other recycled rows
		// reuse their SpecialListView tag.
		if(convertView==null||(convertView!=null&&convertView==footerView)){
			convertView=LayoutInflater.from(context).inflate(R.layout.xml_main_purchase_typical_item, null);
			pv=new SpecialListView();
			pv.setRelease_date((TextView) convertView.findViewById(R.id.release_date));
			pv.setTitle((TextView) convertView.findViewById(R.id.title));
			pv.setOrigin((TextView) convertView.findViewById(R.id.origin));
			pv.setId((TextView) convertView.findViewById(R.id.id));
			pv.setVisits((TextView) convertView.findViewById(R.id.visits));
			convertView.setTag(pv);
		}else{
			pv=(SpecialListView) convertView.getTag();
		}
		// Values are shown exactly as stored, so a date or visit count appears in whatever text
		// form the entry holds.
		pv.getOrigin().setText(pc.getOrigin());
		pv.getRelease_date().setText(pc.getRelease_date());
		pv.getTitle().setText(pc.getTitle());
		pv.getId().setText(pc.getId());
		pv.getVisits().setText(pc.getVisits());
		return convertView;
	}
}
