/*
 * Binds ranked entries into list rows that show a star rating, score, name, sq_name and a masked
 * ID code. The row's position decides its look. Positions 0 to 2 get rank drawables for the row
 * and its badge. Each later row gets a white background, greyer text and its rank number in the
 * badge. Rows and their SuperviseTaskListView holders are reused for any non-footer convertView,
 * so the styling is rewritten on each call.
 */
package com.solvovia.business.objectionstatement.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.objectionstatement.entity.SuperviseTaskListClass;
import com.solvovia.business.objectionstatement.view.SuperviseTaskListView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

public class RedBlackListAdapter extends BaseListAdapter{
	
	/**
	 * Like the other view fields, this is reassigned from the current row on every call.
	 */
	private RatingBar	ratingBar;
	private LinearLayout linear_fcg,linear_cg,linear_item;
	private TextView tv_pm,tv_line,tv_line1,tv_idcode;
	public RedBlackListAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	
	@Override
	public View getDataView(int position, View convertView) {
		
		SuperviseTaskListClass stlc=(SuperviseTaskListClass) list.get(position);
		SuperviseTaskListView stlv;
		// The footer view is never reused as a data row; it gets a new row and holder.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			
			convertView=LayoutInflater.from(context).inflate(R.layout.yx_xml_redblack_list_item,null);
			stlv=new SuperviseTaskListView();
			stlv.setName((TextView) convertView.findViewById(R.id.name));
			stlv.setId((TextView) convertView.findViewById(R.id.id));
			stlv.setCode((TextView) convertView.findViewById(R.id.code));
			stlv.setScore((TextView) convertView.findViewById(R.id.tv_score));
			stlv.setSqname((TextView) convertView.findViewById(R.id.tv_sqname));
			convertView.setTag(stlv);
		}else{
			
			stlv=(SuperviseTaskListView) convertView.getTag();
		}
		linear_fcg=(LinearLayout) convertView.findViewById(R.id.linear_fcg);
		linear_cg=(LinearLayout) convertView.findViewById(R.id.linear_cg);
		linear_item=(LinearLayout) convertView.findViewById(R.id.linear_item1);
		tv_pm=(TextView) convertView.findViewById(R.id.tv_pm);
		tv_line=(TextView) convertView.findViewById(R.id.tv_line);
		tv_line1=(TextView) convertView.findViewById(R.id.tv_line1);
		tv_idcode=(TextView) convertView.findViewById(R.id.tv_idcode);
		ratingBar=(RatingBar)convertView.findViewById(R.id.ratingbar);
		// The bar is made non-clickable so that it only displays the rank.
		ratingBar.setClickable(false);
		// A non-empty rank is parsed with Integer.parseInt, so a non-numeric rank throws
		// NumberFormatException. An empty rank passes 1.0f instead.
		if(!StringUtil.isEmpty(stlc.getRank())){
			
			ratingBar.setStar(Integer.parseInt(stlc.getRank()));
		}else{
			
			ratingBar.setStar(1.0f);
		}
		
		stlv.getScore().setText(stlc.getSum_score());
		stlv.getSqname().setText(stlc.getSq_name());
		stlv.getName().setText(stlc.getName());
		if(!StringUtil.isEmpty(stlc.getIdcode())){
			
			// Characters 8 to 12 are masked. An 18-character value keeps its first 8 and last 5
			// characters with five asterisks between them, so the length stays 18. A value shorter
			// than 13 characters makes substring throw StringIndexOutOfBoundsException.
			String	str=stlc.getIdcode().substring(0, 8)+"*****"+ stlc.getIdcode().substring(13, stlc.getIdcode().length());
			tv_idcode.setText(str);
		}else{
			tv_idcode.setText("");
		}
		
		
		// A reused row may come from a later rank: the top three get back the blank badge text
		// and the default colours that the last branch changes.
		tv_pm.setText("");
		tv_idcode.setTextColor(Color.parseColor("#666666"));
		stlv.getName().setTextColor(Color.parseColor("#333333"));
		stlv.getScore().setTextColor(Color.parseColor("#333333"));
		stlv.getSqname().setTextColor(Color.parseColor("#333333"));
		// The rank styling comes from the row position, not from the entry's data. Positions 0, 1
		// and 2 differ only in their drawables.
		if(position==0){
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_1_bg);
			tv_pm.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_1);
			
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
			
		}else if(position==1){
			
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_2_bg);
			tv_pm.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_2);
			
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
		}else if(position==2){
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_3_bg);
			tv_pm.setBackgroundResource(R.drawable.icon_yx_hhb_hbpm_3);
			
			
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
		}else{
			
			// From position 3 on, the badge shows position+1 in 10sp text on white. For example,
			// position 3 shows "4".
			linear_item.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_pm.setBackgroundColor(Color.parseColor("#ffffff"));
			
			if(position+1 > 99){
				tv_pm.setTextSize(10);
				tv_pm.setText(""+(position+1));
			}else{
				tv_pm.setTextSize(10);
				tv_pm.setText(""+(position+1));
			}
			
			
			tv_pm.setTextColor(Color.parseColor("#666666"));
			tv_idcode.setTextColor(Color.parseColor("#999999"));
			stlv.getName().setTextColor(Color.parseColor("#666666"));
			stlv.getScore().setTextColor(Color.parseColor("#666666"));
			stlv.getSqname().setTextColor(Color.parseColor("#666666"));
			// tv_line and tv_line1 swap: the top three rows show tv_line1, and later rows show
			// tv_line.
			tv_line.setVisibility(View.VISIBLE);
			tv_line1.setVisibility(View.GONE);
		}

		return convertView;
	}


	
}
