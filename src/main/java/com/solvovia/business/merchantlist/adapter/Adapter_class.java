/*
 * Shows each ClassFl item from the base adapter's list as a cell one fifth of the screen wide,
 * with a title, a code and a thumbnail. The constructor works out that width once and creates the
 * image loader. getDataView either inflates a new cell, sizes it and caches its two text views in
 * a ClassView tag, or reads that tag back from a recycled view. Thumbnails load from a server
 * address built from string resources plus the item's relative path. When the path is empty, a
 * bundled icon is shown instead.
 */
package com.solvovia.business.merchantlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.merchantlist.entity.ClassFl;
import com.solvovia.business.merchantlist.view.ClassView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

public class Adapter_class extends BaseListAdapter {
	private int width = 0;
	private ImageView pro_img;
	ImageLoader imageLoader = null;
	// 上下文
	private Context context;
	private LayoutInflater layoutInflater;

	@SuppressWarnings("deprecation")
	public Adapter_class(Context context, Activity activity) {
		super(context, activity);
		layoutInflater = LayoutInflater.from(activity);
		WindowManager wm = activity.getWindowManager();
		// Integer division happens once at construction, for example 1080 px gives 216 px per
		// cell, so later display size changes do not alter it.
		width = wm.getDefaultDisplay().getWidth() / 5;
		this.context = context;
		imageLoader = new ImageLoader(activity);

	}

	@Override
	public View getDataView(int position, View contentView) {
		ClassFl t = (ClassFl) list.get(position);
		ClassView tcv;
		// If the recycled view is the base adapter's footer, it is handled as if no view was
		// passed, so a fresh item layout is inflated and the footer's tag is never cast.
		if (contentView == null || (contentView != null && contentView == footerView)) {
			// inflate布局
			contentView = layoutInflater.inflate(R.layout.rebyclview_item_fl,
					null);
			ViewGroup.LayoutParams layoutParams = contentView
					.getLayoutParams();
			// Inflating with a null parent leaves the root without layout params, so new ones are
			// created; otherwise the existing ones are overwritten in place.
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				layoutParams.width = width;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			contentView.setLayoutParams(layoutParams);
			tcv = new ClassView();
			tcv.setName((TextView) contentView.findViewById(R.id.name));
			tcv.setCode((TextView) contentView.findViewById(R.id.tv_code));
			contentView.setTag(tcv);
		} else {
			tcv = (ClassView) contentView.getTag();
		}
		// The image view is not cached in the tag; it is looked up on every call and kept in a
		// field shared by all calls.
		pro_img = (ImageView) contentView.findViewById(R.id.img_pic);
		String urlstr = "http://"
				+ activity.getString(R.string.server_IP)
				+ ":"
				+ activity.getString(R.string.server_port)
				+ activity.getString(R.string.server_context);
		if (!StringUtil.isEmpty(t.getThumb_url())) {
			pro_img.setVisibility(View.VISIBLE);

			imageLoader.DisplayImage(urlstr+t.getThumb_url(), activity, pro_img);
			
		} else {
			// Setting the fallback icon also replaces any image left over from the item that a
			// recycled cell showed before.
			pro_img.setImageResource(R.drawable.icon_yx_sy_sh_all);
			pro_img.setVisibility(View.VISIBLE);
		}
		tcv.getName().setText(t.getTitle());
		tcv.getCode().setText(t.getCode());

		return contentView;
	}
		
			

	
}
