/*
 * A BaseListAdapter for ClassFl entries, where each row view is a fifth of the screen wide and
 * shows a title, a code and a thumbnail. A ClassView kept in the view tag holds the text views so
 * that recycled rows skip the lookups. A row with no thumbnail URL gets a fixed-size fallback
 * icon.
 */
package com.solvovia.business.homescreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.DensityUtil;
import com.solvovia.business.merchantlist.entity.ClassFl;
import com.solvovia.business.merchantlist.view.ClassView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

/**
 * 列表适配器
 */
public class Adapter_syclass extends BaseListAdapter {

	private int width = 0;

	private LayoutInflater layoutInflater;

	/**
	 * Overwritten on every getDataView call, so it only refers to the image view that was bound
	 * last.
	 */
	private ImageView pro_img;
	ImageLoader il=null;
	private Context context;

	public Adapter_syclass(Context context,Activity activity) {
		super(context,activity);
		layoutInflater = LayoutInflater.from(activity);
		WindowManager wm = activity.getWindowManager();
		// For example, a 1080-pixel display gives 216-pixel rows.
		width = wm.getDefaultDisplay().getWidth() / 5;
		this.context=context;
		il = new ImageLoader(activity);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getDataView(int position, View convertView) {
		ClassFl t = (ClassFl) list.get(position);
		ClassView cv = null;
		// A view equal to the base class's footerView is never reused as a data row, because it
		// lacks the ClassView tag. A fresh row is inflated instead.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = layoutInflater.inflate(R.layout.rebyclview_item_fl_sy, null);
			ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				layoutParams.width = width;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			convertView.setLayoutParams(layoutParams);
			cv=new ClassView();
			cv.setName((TextView) convertView.findViewById(R.id.name));
			cv.setCode((TextView)convertView.findViewById(R.id.tv_code));
			convertView.setTag(cv);
		} else {
			cv = (ClassView) convertView.getTag();
		}
		pro_img=(ImageView)convertView.findViewById(R.id.img_pic);
		// The server base is rebuilt on each bind, and the thumbnail path is appended to it
		// unchanged.
		String urlstr="http://"+activity.getString(R.string.server_IP)+":"+activity.getString(R.string.server_port)+activity.getString(R.string.server_context);
		if(!StringUtil.isEmpty(t.getThumb_url())){
			pro_img.setVisibility(View.VISIBLE);
			il.DisplayImage(urlstr+t.getThumb_url(),
					 activity, pro_img);
		}else{
			// The fallback icon is resized to 27 dp square through DensityUtil.dip2px, and the
			// image is made visible in both branches.
			ViewGroup.LayoutParams lp=pro_img.getLayoutParams();
			lp.width= DensityUtil.dip2px(activity,27.0F);
			lp.height=DensityUtil.dip2px(activity,27.0F);
			pro_img.setLayoutParams(lp);
    		pro_img.setImageResource(R.drawable.icon_more_app_bt2);
    		pro_img.setVisibility(View.VISIBLE);
		}
		cv.getName().setText(t.getTitle());
		cv.getCode().setText(t.getCode());
		return convertView;
	}
}
