/*
 * Fills branch-structure rows from BranchStrucClass items with a group leader name, a count and a
 * group name, keeping the three TextViews in a BranchStrucView tag. getDataView reuses a recycled
 * row unless it is null or the footer view, and hides the divider line at the second-to-last list
 * position.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.BranchStrucClass;
import com.solvovia.business.settingActivity.view.BranchStrucView;
import com.solvovia.sdk.base.BaseListAdapter;

public class BranchStructureAdapter extends BaseListAdapter {
	private TextView tv_line;
	
	public BranchStructureAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		BranchStrucClass bsc = (BranchStrucClass) list.get(position);
		BranchStrucView bsv;
		// A recycled footer view has no BranchStrucView tag, so a fresh row is inflated in its
		// place.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_branch_structure_item, null);
			bsv = new BranchStrucView();
			bsv.setGroup_leader_name((TextView) convertView.findViewById(R.id.group_leader_name));
			bsv.setNums((TextView) convertView.findViewById(R.id.nums));
			bsv.setGroup_name((TextView) convertView.findViewById(R.id.group_name));
			convertView.setTag(bsv);
		} else {
			bsv = (BranchStrucView) convertView.getTag();
		}
		
		// The divider is looked up on every call instead of being kept in the tag, so the field
		// only holds the last one bound.
		tv_line = (TextView) convertView.findViewById(R.id.tv_line);
		
		bsv.getGroup_leader_name().setText(bsc.getGroup_leader_name());
		bsv.getGroup_name().setText(bsc.getGroup_name());
		bsv.getNums().setText(bsc.getNums());
		
		// Hides the divider of the entry just before the last one; with 5 entries that is position
		// 3.
		if(position == list.size() - 2){
			tv_line.setVisibility(View.INVISIBLE);
		}else{
			tv_line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
