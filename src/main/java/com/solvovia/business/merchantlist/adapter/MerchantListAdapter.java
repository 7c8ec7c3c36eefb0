/*
 * Shows MerchantListClass items from the base adapter's list as rows with a logo, star rating,
 * exchange count, title, release time, origin, address, offer count and distance. getDataView
 * inflates a new row, or reuses the recycled one unless it is the footer, and caches seven text
 * views in a MerchantListView tag. The logo, the rating bar and three other text views are looked
 * up on every call and stored in fields shared across calls, so their values hold only within one
 * call. Empty fields get fixed fallbacks: a default picture, one star, a zero count, an
 * unknown-origin label.
 */
package com.solvovia.business.merchantlist.adapter;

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

/**
 * 展示商户列表适配器
 * 
 */
public class MerchantListAdapter extends BaseListAdapter {
	private ImageView pro_img;
	private TextView tv_duih,tv_youhui;
	private Double maxex = 0.0;
	private TextView tv_distance;
	private RatingBar ratingBar;
	private ProgressBar progressBar;
	/**
	 * Field initializers run after the base constructor returns, so this uses whatever context the
	 * base class holds at that point.
	 */
	ImageLoader imageLoader = new ImageLoader(context);
	Drawable progressDrawable;

	public MerchantListAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View contentView) {

		MerchantListClass tcc = (MerchantListClass) list.get(position);
		MerchantListView tcv;
		// A recycled footer is handled like a missing view, so its tag is never cast to
		// MerchantListView.
		if (contentView == null
				|| (contentView != null && contentView == footerView)) {
			// inflate布局
			contentView = LayoutInflater.from(context).inflate(
					R.layout.yx_xml_merchant_list_item, null);
			tcv = new MerchantListView();
			tcv.setTitle((TextView) contentView.findViewById(R.id.pro_name));
			tcv.setRelease_date((TextView) contentView
					.findViewById(R.id.time1));
			tcv.setOrigin((TextView) contentView
					.findViewById(R.id.origin));
			tcv.setFile_url((TextView)contentView
			.findViewById(R.id.file_url));
			 tcv.setId((TextView) contentView.findViewById(R.id.id));
			 
			  tcv.setAddress((TextView) contentView.findViewById(R.id.address)); 
			 
			 tcv.setTv_distance((TextView) contentView
					 .findViewById(R.id.tv_distance2)); 
			contentView.setTag(tcv);
		} else {
			tcv = (MerchantListView) contentView.getTag();
		}
		pro_img = (ImageView) contentView.findViewById(R.id.pro_img);
		tv_duih = (TextView) contentView.findViewById(R.id.tv_duih);
		tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
		tv_youhui=(TextView) contentView.findViewById(R.id.tv_youhui);
		if (!StringUtil.isEmpty(tcc.getLogo())) {
			String url = "http://" + context.getString(R.string.server_IP)
					+ ":" + context.getString(R.string.server_port)
					+ context.getString(R.string.server_context)
					+ tcc.getLogo();
			pro_img.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(url, activity, pro_img);
		} else {
			pro_img.setImageResource(R.drawable.icon_default_pic1);
			pro_img.setVisibility(View.VISIBLE);
		}
		ratingBar = (RatingBar) contentView.findViewById(R.id.ratingbar);
		ratingBar.setClickable(false);
		// Any text that is not numeric makes Float.parseFloat throw NumberFormatException, which
		// ends the call.
		if (!StringUtil.isEmpty(tcc.getStars())) {
			// Stars may carry a decimal such as "4.5" (a half star). Empty stars show one star.
			ratingBar.setStar(Float.parseFloat(tcc.getStars()));
		} else {
			ratingBar.setStar(1.0f);
		}
		
		// An empty exchange count is shown as 0 instead of being left blank.
		if (StringUtil.isEmpty(tcc.getEx_number())) {			
			tv_duih.setText("已有"+0+"人兑换");
		}else {
			tv_duih.setText("已有"+tcc.getEx_number()+"人兑换");
		}
		
		tcv.getTitle().setText(tcc.getName());
		// Timestamps longer than 16 characters keep only their first 16, so "yyyy-MM-dd HH:mm:ss"
		// shows as "yyyy-MM-dd HH:mm".
		if (StringUtil.isEmpty(tcc.getRelease_date())) {
			tcv.getRelease_date().setText("");
		}else if(tcc.getRelease_date().length() > 16){
			tcv.getRelease_date().setText(
					tcc.getRelease_date().substring(0, 16));
		}else {
			tcv.getRelease_date().setText(
					tcc.getRelease_date());
		}
		tcv.getFile_url().setText(tcc.getFile_url());
		tcv.getId().setText(tcc.getId());
		tcv.getAddress().setText(tcc.getAddress());
		// The cached tv_distance2 gets the raw value, while tv_distance below gets the formatted
		// text.
		tcv.getTv_distance().setText(tcc.getJuni());
		tv_youhui.setText(tcc.getD_number()+"个优惠");
		// The origin is wrapped in '#', so "web" shows as "#web#".
		if (StringUtil.isEmpty(tcc.getOrigin())) {
			tcv.getOrigin().setText("#未知来源#");
		}else{
			tcv.getOrigin().setText("#"+tcc.getOrigin()+"#");
		}
		
		// "99999" marks a merchant without a known distance
		if(!"99999".equals(tcc.getJuni())){
			// The value is shown with a km suffix, so "2.5" becomes "2.5km".
			tv_distance.setText(tcc.getJuni()+"km");
		}else{
			tv_distance.setText("暂无位置信息");
			
		}
		return contentView;
		
	}

}
