/*
 * Binds SpecialDate items from the base adapter's list into exam rows, using the same
 * holder-in-tag reuse as the course list. A new row and SpecialDateView are made when there is no
 * view or when the offered view is the footer; otherwise the tag's holder is refilled. The name,
 * score, status, operation text, ids and paper time are copied exactly as given.
 */
package com.solvovia.business.learningplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.preferencedetail.entity.SpecialDate;
import com.solvovia.business.preferencedetail.view.SpecialDateView;
import com.solvovia.sdk.base.BaseListAdapter;

public class TestAdapter extends BaseListAdapter {

	public TestAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	LinearLayout linear_pass;
	@Override
	public View getDataView(int position, View convertView) {
		SpecialDate pc = (SpecialDate) list.get(position);
		SpecialDateView pv = null;
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_test_item, null);
			pv = new SpecialDateView();
			pv.setName((TextView) convertView.findViewById(R.id.name));
			pv.setEnd_date((TextView) convertView.findViewById(R.id.end_date));
			pv.setScore((TextView) convertView.findViewById(R.id.score));
			pv.setStatus((TextView) convertView.findViewById(R.id.status));
			pv.setOpera((TextView) convertView.findViewById(R.id.opera));
			pv.setId((TextView) convertView.findViewById(R.id.id));
			pv.setExamid((TextView) convertView.findViewById(R.id.examid));
			pv.setPaper_time((TextView) convertView.findViewById(R.id.paper_time));
			convertView.setTag(pv);
		} else {
			pv = (SpecialDateView) convertView.getTag();
		}
		// This is looked up on every call and kept in a field, so the field refers only to the
		// last row bound.
		linear_pass=(LinearLayout)convertView.findViewById(R.id.linear_pass);
		
		pv.getName().setText(pc.getName());
		pv.getScore().setText(pc.getScore());
		pv.getStatus().setText(pc.getStatus());
		pv.getOpera().setText(pc.getOpera());
		// The date column reads start~end, so a start of "A" and an end of "B" give "A~B".
		pv.getEnd_date().setText(pc.getStart_date()+"~"+pc.getEnd_date());
		pv.getId().setText(pc.getId());
		pv.getExamid().setText(pc.getExamid());
		pv.getPaper_time().setText(pc.getPaper_time());
		return convertView;
	}
}
