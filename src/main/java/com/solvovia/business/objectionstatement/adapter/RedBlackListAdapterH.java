/*
 * Binds SuperviseTaskListClass entries into rows of a second ranked layout that has no rating bar
 * but an extra img_hhb image. The position sets the look. Positions 0 to 2 each get their own row,
 * badge and img_hhb drawables. Later rows share a white background, grey text, one img_hhb
 * drawable and their rank number in the badge. Rows and their SuperviseTaskListView holders are
 * reused for any non-footer convertView, so the styling is rewritten on every call.
 */
package com.solvovia.business.objectionstatement.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.SuperviseTaskListClass;
import com.solvovia.business.objectionstatement.view.SuperviseTaskListView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

public class RedBlackListAdapterH extends BaseListAdapter{
	
	/**
	 * These view fields are reassigned from the current row on each call and keep nothing between
	 * rows.
	 */
	private LinearLayout linear_fcg,linear_cg,linear_item;
	private TextView tv_pm,tv_line,tv_line1,tv_idcode;
	private ImageView img_hhb;
	public RedBlackListAdapterH(Context context, Activity activity) {
		super(context, activity);
	}
	
	@Override
	public View getDataView(int position, View convertView) {
		
		SuperviseTaskListClass stlc=(SuperviseTaskListClass) list.get(position);
		SuperviseTaskListView stlv;
		// The footer view is never reused as a data row; it gets a fresh row and holder.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			
			convertView=LayoutInflater.from(context).inflate(R.layout.yx_xml_redblack_list_item_hei,null);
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
		img_hhb=(ImageView) convertView.findViewById(R.id.img_hhb);
		tv_idcode=(TextView) convertView.findViewById(R.id.tv_idcode);
		
		stlv.getScore().setText(stlc.getSum_score());
		stlv.getSqname().setText(stlc.getSq_name());
		stlv.getName().setText(stlc.getName());
		
		
		
		if(!StringUtil.isEmpty(stlc.getIdcode())){
			
			// Characters 8 to 12 become five asterisks, so an 18-character value comes out 18
			// characters long. A value shorter than 13 characters makes substring throw
			// StringIndexOutOfBoundsException.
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
		// Each of positions 0, 1 and 2 sets the row background, the img_hhb image and the badge
		// background from its own drawables.
		if(position==0){
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_heibpm_1_bg);
			img_hhb.setImageResource(R.drawable.heibpm_1_hua);
			tv_pm.setBackgroundResource(R.drawable.heibpm_1);
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
		}else if(position==1){
			
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_heibpm_2_bg);
			img_hhb.setImageResource(R.drawable.heibpm_2_hua);
			tv_pm.setBackgroundResource(R.drawable.heibpm_2);
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
			
		}else if(position==2){
			
			linear_item.setBackgroundResource(R.drawable.icon_yx_hhb_heibpm_3_bg);
			img_hhb.setImageResource(R.drawable.heibpm_3_hua);
			tv_pm.setBackgroundResource(R.drawable.heib_pm_3);
			tv_line1.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.GONE);
		}else{
			// Every row from position 3 on shares this img_hhb drawable, and its badge shows
			// position+1. For example, position 9 shows "10".
			img_hhb.setImageResource(R.drawable.icon_yx_hhb_heibpm_3);
			linear_item.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_pm.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_pm.setText(""+(position+1));
			tv_pm.setTextColor(Color.parseColor("#666666"));
			
			tv_idcode.setTextColor(Color.parseColor("#999999"));
			stlv.getName().setTextColor(Color.parseColor("#666666"));
			stlv.getScore().setTextColor(Color.parseColor("#666666"));
			stlv.getSqname().setTextColor(Color.parseColor("#666666"));
			
			// tv_line and tv_line1 swap: the top three show tv_line1, and later rows show tv_line.
			tv_line.setVisibility(View.VISIBLE);
			tv_line1.setVisibility(View.GONE);
		}

		return convertView;
	}

	
}
