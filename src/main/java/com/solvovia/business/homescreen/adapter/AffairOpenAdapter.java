/*
 * A BaseListAdapter for MerchantListClass rows, showing title, publish date, id, a keyword wrapped
 * in "#", and the preview image URL both as text and as a loaded picture. A MerchantListView kept
 * in the view tag holds the row's text views for reuse.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.MerchantListClass;
import com.solvovia.business.homescreen.view.MerchantListView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

/**
 * 列表适配器
 */
public class AffairOpenAdapter extends BaseListAdapter {

	private Double maxex = 0.0;

	private ImageView pro_img;

	/**
	 * Field initializers run after the super constructor call, so this.context here is whatever
	 * BaseListAdapter's constructor left in it.
	 */
	ImageLoader il = new ImageLoader(this.context);

	private ProgressBar pb;

	public AffairOpenAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	Drawable progressDrawable;


	@Override
	public View getDataView(int position, View convertView) {

		MerchantListClass tcc = (MerchantListClass) list.get(position);
		MerchantListView tcv = null;
		// A view that is the base class's footerView is not reused, because it has no
		// MerchantListView tag. A new row is inflated instead.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_homepage_list_item, null);
			tcv = new MerchantListView();
			tcv.setId((TextView) convertView.findViewById(R.id.id));
			tcv.setTitle((TextView) convertView.findViewById(R.id.pro_name));
			tcv.setRelease_date((TextView) convertView.findViewById(R.id.time1));
			tcv.setOrigin((TextView) convertView.findViewById(R.id.origin));
			tcv.setFile_url((TextView) convertView.findViewById(R.id.file_url));

			convertView.setTag(tcv);
		} else {
			tcv = (MerchantListView) convertView.getTag();
		}

		pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
		// The preview URL is used as given, with no server prefix.
		if(!StringUtil.isEmpty(tcc.getPreview_image_url())){
			il.DisplayImage(tcc.getPreview_image_url(), activity, pro_img);
		}else{
			il.DisplayImage(null, activity, pro_img);// 无图：显示默认图，不留上一条目的图
		}
		

		tcv.getTitle().setText(tcc.getTitle());
		tcv.getRelease_date().setText(tcc.getPublish_date());
		tcv.getFile_url().setText(tcc.getPreview_image_url());
		tcv.getId().setText(tcc.getId());
		// For example, the keyword "sale" shows "#sale#", and a null keyword shows "#null#"
		// through string concatenation.
		tcv.getOrigin().setText("#" + tcc.getKey_word() + "#");
		return convertView;
	}

}
