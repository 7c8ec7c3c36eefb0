/*
 * Binds MerchantListClass items to the homepage list row, filling title, date, file URL, id and a
 * #-wrapped origin. The row picture is loaded from the item's file URL through one ImageLoader
 * shared by all rows. Row views are recycled through a MerchantListView holder in the tag. The
 * picture view is looked up again on every call because the holder does not keep it.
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
 * 为你服务适配器
 */
public class PartyServerAdapter extends BaseListAdapter {
	private Double maxex = 0.0;
	/** 进度条 **/
	Drawable progressDrawable;
	private ProgressBar progressBar;
	private ImageView pro_img;
	/**
	 * This is a field initializer, so it runs after super(context, activity) returns and uses the
	 * inherited context.
	 */
	com.solvovia.sdk.util.ImageLoader imageLoader = new ImageLoader(context);

	public PartyServerAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		MerchantListClass tcc = (MerchantListClass) list.get(position);
		MerchantListView tcv;

		if (null != convertView
				&& (null == convertView || convertView != this.footerView)) {
			tcv = (MerchantListView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yx_xml_homepage_list_item, null);
			tcv = new MerchantListView();
			tcv.setId((TextView) convertView.findViewById(R.id.id));
			tcv.setTitle((TextView) convertView.findViewById(R.id.pro_name));
			tcv.setRelease_date((TextView) convertView.findViewById(R.id.time1));
			tcv.setOrigin((TextView) convertView.findViewById(R.id.origin));
			tcv.setFile_url((TextView) convertView.findViewById(R.id.file_url));

			convertView.setTag(tcv);

		}

		// pro_img is a field but is reassigned on each call, so it refers only to the row being
		// bound at that moment.
		pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
		// No load starts for an empty or null file URL, and the ImageView is left as it is.
		if (!StringUtil.isEmpty(tcc.getFile_url())) {
			imageLoader.DisplayImage(tcc.getFile_url(), activity, pro_img);
		}

		tcv.getTitle().setText(tcc.getTitle());
		tcv.getRelease_date().setText(tcc.getRelease_date());
		tcv.getFile_url().setText(tcc.getFile_url());
		tcv.getId().setText(tcc.getId());
		// The origin is wrapped in # marks, so origin A shows #A#. An empty origin shows #未知来源#.
		if (StringUtil.isEmpty(tcc.getOrigin())) {
			tcv.getOrigin().setText("#未知来源#");
		} else {
			tcv.getOrigin().setText("#" + tcc.getOrigin() + "#");
		}

		return convertView;
	}
}
