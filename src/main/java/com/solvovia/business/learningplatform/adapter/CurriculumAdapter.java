/*
 * Binds SpecialDate items from the base adapter's list into course rows, caching each row's
 * TextViews in a SpecialDateView holder that is kept as the view's tag. A row is inflated fresh,
 * with a new holder, when there is no view to reuse or when the offered view is the base adapter's
 * footer. Otherwise the holder is read back from the tag and all of its fields are overwritten.
 * The row picture is loaded through ImageLoader.
 */
package com.solvovia.business.learningplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.preferencedetail.entity.SpecialDate;
import com.solvovia.business.preferencedetail.view.SpecialDateView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

public class CurriculumAdapter extends BaseListAdapter {

	public CurriculumAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	private ImageView item_img;
	/**
	 * Field initializers run after the super constructor returns, so this sees whatever the base
	 * constructor stored in context.
	 */
	ImageLoader il=new ImageLoader(context);

	@Override
	public View getDataView(int position, View convertView) {
		SpecialDate pc = (SpecialDate) list.get(position);
		SpecialDateView pv = null;
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xml_curriculum_item, null);
			pv = new SpecialDateView();
			pv.setId((TextView) convertView.findViewById(R.id.id));
			pv.setPlan_id((TextView) convertView.findViewById(R.id.planid));
			pv.setCurr_name((TextView) convertView.findViewById(R.id.curr_name));
			pv.setCurr_property((TextView) convertView.findViewById(R.id.curr_property));
			pv.setCurriculum_type((TextView) convertView.findViewById(R.id.curriculum_type));
			pv.setEnd_date((TextView) convertView.findViewById(R.id.end_date));
			pv.setCurr_img_url((TextView) convertView.findViewById(R.id.imgurl));
			pv.setRemark((TextView) convertView.findViewById(R.id.remark));
			pv.setCourseware_num((TextView) convertView.findViewById(R.id.courseware_num));
			pv.setCourseware_num_study((TextView) convertView.findViewById(R.id.courseware_num_study));
			convertView.setTag(pv);
		} else {
			pv = (SpecialDateView) convertView.getTag();
		}
		// The image view is not kept in the holder, so it is looked up on every call, and this
		// field only ever refers to the last row bound.
		item_img=(ImageView)convertView.findViewById(R.id.item_img);
		// Image loading starts only for a non-empty URL; otherwise a recycled row's picture is cleared.
		if(!StringUtil.isEmpty(pc.getCurr_img_url())){
			il.DisplayImage(pc.getCurr_img_url(), activity, item_img);//显示图片的方法
		}else{
			item_img.setImageDrawable(null);
		}
		pv.getPlan_id().setText(pc.getPlan_id());
		pv.getId().setText(pc.getId());
		pv.getCurr_name().setText(pc.getCurr_name());
		pv.getCurr_property().setText(pc.getCurr_property());
		// The range is shown as start~end, so "A" and "B" give "A~B". On the next line, a
		// curriculum type of "X" is shown as "#X#".
		pv.getEnd_date().setText(pc.getStart_date()+"~"+pc.getEnd_date());
		pv.getCurriculum_type().setText("#"+pc.getCurriculum_type()+"#");
		pv.getCurr_img_url().setText(pc.getCurr_img_url());
		pv.getRemark().setText(pc.getRemark());
		pv.getCourseware_num_study().setText(pc.getCourseware_num_study());
		pv.getCourseware_num().setText(pc.getCourseware_num());
		return convertView;
	}
}
