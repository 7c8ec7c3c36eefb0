/*
 * Binds merchant records to homepage rows: logo, star rating, name, address, offer and redemption
 * counts, release date, origin and distance. Label TextViews are recycled through a
 * MerchantListView holder in the row tag. The picture, the distance, offer and redemption labels,
 * and the rating bar are looked up in the current row on every call and stored in adapter fields.
 * One ImageLoader instance serves every row, and the logo URL is built from server settings in
 * string resources.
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
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

import java.text.DecimalFormat;

/**
 * 首页适配器 
 */
@SuppressWarnings("deprecation")
public class YiXinHomePageAdapter extends BaseListAdapter {
	private Double maxex = 0.0;
	/** 进度条 **/
	Drawable progressDrawable;
	private ProgressBar progressBar;
	private ImageView pro_img;
	/**
	 * This is a field initializer, so it runs after super(context, activity) returns and uses the
	 * inherited context.
	 */
	ImageLoader imageLoader = new ImageLoader(context);
	private TextView tv_distance, tv_youhui, tv_duih;
	private RatingBar ratingBar;
	private DecimalFormat decimalFormat = new DecimalFormat("###.0");

	public YiXinHomePageAdapter(Context context, Activity activity) {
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
			tcv.setTitle((TextView) convertView.findViewById(R.id.pro_name));
			tcv.setRelease_date((TextView) convertView.findViewById(R.id.time1));
			tcv.setOrigin((TextView) convertView.findViewById(R.id.origin));
			tcv.setFile_url((TextView) convertView.findViewById(R.id.file_url));
			tcv.setId((TextView) convertView.findViewById(R.id.id));
			tcv.setAddress((TextView) convertView.findViewById(R.id.address));
			tcv.setStars((TextView) convertView.findViewById(R.id.stars));
			tcv.setTv_distance((TextView) convertView.findViewById(R.id.tv_distance2));

			convertView.setTag(tcv);

		}

		// These views are not in the holder, so the fields are reassigned from the row being bound
		// each time.
		pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
		tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
		tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhui);
		tv_duih = (TextView) convertView.findViewById(R.id.tv_duih);

			if (!StringUtil.isEmpty(tcc.getLogo())) {
				 String itemspic = "http://" + context.getString(R.string.server_IP) + ":"
						+ context.getString(R.string.server_port)
						+ context.getString(R.string.server_context) + tcc.getLogo();
				 pro_img.setVisibility(View.VISIBLE);
				 imageLoader.DisplayImage(itemspic, activity, pro_img);
			} else {
				pro_img.setImageResource(R.drawable.icon_default_pic1);
				pro_img.setVisibility(View.VISIBLE);
			}

			ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar123);
			ratingBar.setClickable(false);// 不可点击
			// The stars text is parsed as a float, so non-numeric text throws
			// NumberFormatException. An empty value shows one star.
			if (!StringUtil.isEmpty(tcc.getStars())) {
				ratingBar.setStar(Float.parseFloat(tcc.getStars()));
			} else {
				ratingBar.setStar(1.0F);
			}

			tcv.getStars().setText(tcc.getStars());
			tcv.getTitle().setText(tcc.getName());
			tcv.getAddress().setText(tcc.getAddress());
			// Counts are concatenated as text, so a null offer count shows as null个优惠.
			tv_youhui.setText(tcc.getD_number()+"个优惠");
			tv_duih.setText("已有"+tcc.getEx_number()+"人兑换");
			if (StringUtil.isEmpty(tcc.getRelease_date())) {
				tcv.getRelease_date().setText("");
			}else {
				// Dates longer than 16 characters keep only their first 16, so a 19-character
				// value loses its last three.
				if(tcc.getRelease_date().length() > 16){
					tcv.getRelease_date().setText(tcc.getRelease_date().substring(0, 16));
				}else{
					tcv.getRelease_date().setText(tcc.getRelease_date());
				}
			}
			tcv.getFile_url().setText(tcc.getFile_url());
			tcv.getId().setText(tcc.getId());
			// The raw distance also goes to the holder's tv_distance2 label, without a unit.
			tcv.getTv_distance().setText(tcc.getJuni());
			if (StringUtil.isEmpty(tcc.getOrigin())) {
				tcv.getOrigin().setText("#未知来源#");
			} else {
				tcv.getOrigin().setText("#" + tcc.getOrigin() + "#");
			}
			
			// The value "99999" shows 暂无位置信息 (no location information). Any other value, null
			// included, gets a km suffix, so 2.5 shows 2.5km.
			if (!"99999".equals(tcc.getJuni())) {
				tv_distance.setText(tcc.getJuni()+"km");
			} else {
				tv_distance.setText("暂无位置信息");
			}

		return convertView;
	}

}
