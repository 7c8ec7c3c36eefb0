/*
 * Binds each row of a news-style list from a StockClass item, picking one of two blocks inside the
 * same row layout by the item's sort value. Each row is built once with its TextViews cached in a
 * StockView tag and is rebound when reused. The texts written into that holder (title, link, date,
 * id, read count) are what CreditKnowledge reads back when a row is tapped. Pictures come from a
 * server whose host, port and path are string resources.
 */
package com.solvovia.business.creditdynamics.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.entity.StockClass;
import com.solvovia.business.creditdynamics.view.StockView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

@SuppressLint("NewApi")
public class CreditDynamicsAdapter extends BaseListAdapter {
	/**
	 * These view fields are reassigned on every getDataView call, so they point only at the views
	 * of the row bound most recently.
	 */
	private LinearLayout linear_pt;
	private TextView tv_sj2,tv_title2;
	private TextView tv_gks;
	private TextView tv_xingqi,tv_time;
	ImageLoader imageLoader = new ImageLoader(activity);
	private LinearLayout linear_pt2;
	public CreditDynamicsAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	public View getDataView(int position,View convertView){
		final StockClass sc = (StockClass) list.get(position);
		StockView sv;
		// A reused footer view is not rebound as a data row; a fresh row is inflated instead, so
		// getTag is cast to StockView only on rows built here.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_creditdynamics_list_item,null);
			sv = new StockView();
			sv.setName((TextView) convertView.findViewById(R.id.pro_name));
			sv.setGuige((TextView) convertView.findViewById(R.id.guige));
			sv.setFund((TextView) convertView.findViewById(R.id.fund));
			sv.setWarehousename((TextView) convertView.findViewById(R.id.warehousename));
			// monday is bound to tv_time and riqi to tv_xingqi, and getDataView writes no text to
			// monday.
			sv.setMonday((TextView) convertView.findViewById(R.id.tv_time));
			sv.setRiqi((TextView) convertView.findViewById(R.id.tv_xingqi));
			sv.setId((TextView) convertView.findViewById(R.id.id));
			sv.setRead_number((TextView) convertView.findViewById(R.id.tv_read_number));
			convertView.setTag(sv);
		}else{
			sv = (StockView) convertView.getTag();
		}
		StringUtil.setScreenFit(336, 144, activity, convertView.findViewById(R.id.relat_img2));
		linear_pt2 = (LinearLayout) convertView.findViewById(R.id.linear_pt2);
		linear_pt = (LinearLayout) convertView.findViewById(R.id.linear_pt);
		tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
		tv_sj2 = (TextView) convertView.findViewById(R.id.tv_sj2);
		tv_gks = (TextView) convertView.findViewById(R.id.tv_gks);
		// Sort "1" shows the linear_pt2 block with img_bg. Sort "2" and any other value show
		// linear_pt, null included, since equals is called on the literal.
		if ("1".equals(sc.getSort())) {
			linear_pt2.setVisibility(View.VISIBLE);
			linear_pt.setVisibility(View.GONE);
			// With an empty thumb the placeholder is shown, so a reused row drops the last picture.
			if(!StringUtil.isEmpty(sc.getThumb())){
				String url = "http://"+context.getString(R.string.pic_IP)+":"+context.getString(R.string.pic_port)+context.getString(R.string.pic_context)+sc.getThumb();
				imageLoader.DisplayImage(url, activity, ((ImageView) convertView.findViewById(R.id.img_bg)));
			}else{
				imageLoader.DisplayImage(null, activity, ((ImageView) convertView.findViewById(R.id.img_bg)));
			}
		}else if ("2".equals(sc.getSort())) {
			linear_pt2.setVisibility(View.GONE);
			linear_pt.setVisibility(View.VISIBLE);
			// Sort "2" rows hide the thumbnail area; the other branch shows it again on a reused row.
			convertView.findViewById(R.id.relat_img).setVisibility(View.GONE);
		}else{
			linear_pt2.setVisibility(View.GONE);
			linear_pt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.relat_img).setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(sc.getThumb())){
				String url = "http://"+context.getString(R.string.pic_IP)+":"+context.getString(R.string.pic_port)+context.getString(R.string.pic_context)+sc.getThumb();
				imageLoader.DisplayImage(url, activity, ((ImageView) convertView.findViewById(R.id.pro_img)));
			}else{
				imageLoader.DisplayImage(null, activity, ((ImageView) convertView.findViewById(R.id.pro_img)));
			}
		}
		tv_title2.setText(sc.getTitle());
		tv_gks.setText(sc.getRead_number()+"人浏览");
		// A publish time longer than 10 characters is cut to its first 10, so a 19-character value
		// keeps indices 0 to 9. A shorter value is shown whole, and an empty one gets a fixed
		// fallback string.
		if (StringUtil.isEmpty(sc.getPublish_time()) || sc.getPublish_time().length()<=10) {
			if (!StringUtil.isEmpty(sc.getPublish_time())) {
				tv_sj2.setText(sc.getPublish_time());
				sv.getRiqi().setText(sc.getPublish_time());
			}else{
				tv_sj2.setText("2019-01-01");
				sv.getRiqi().setText("2019-01-01");;
			}
		}else{
			tv_sj2.setText(sc.getPublish_time().substring(0, 10));
			sv.getRiqi().setText(sc.getPublish_time().substring(0, 10));;
		}
		sv.getName().setText(sc.getTitle());
		sv.getGuige().setText(sc.getGuige());
		// fund carries the item's URL, which CreditKnowledge passes on as the url extra.
		sv.getFund().setText(sc.getUrl());
		// The date follows the same rule as above, but an empty publish time shows 无 here instead.
		if (StringUtil.isEmpty(sc.getPublish_time()) || sc.getPublish_time().length()<=10) {
			if (!StringUtil.isEmpty(sc.getPublish_time())) {
				sv.getWarehousename().setText(sc.getPublish_time());
			}else{
				sv.getWarehousename().setText("无");
			}
		}else{
			sv.getWarehousename().setText(sc.getPublish_time().substring(0, 10));
		}
		// The count gets a 人浏览 suffix, and the click handler forwards that whole text as readnum.
		sv.getRead_number().setText(sc.getRead_number()+"人浏览");
		sv.getId().setText(sc.getId());
		return convertView;
	}
}
