/*
 * A RecyclerView adapter for merchant cards backed by a Test1 list that callers fill through
 * getList(). Each card is inflated three tenths of the screen wide. Binding sets the name from
 * getDate, an offer count line and a poster image loaded from the server address or a default
 * picture. text2 is shown or hidden according to isOnclick. A tap is passed on, with its bound
 * position, to an optional OnClikListener.
 */
package com.solvovia.business.merchantlist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.Test1;
import com.solvovia.business.homescreen.entity.ViewHolder_m;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter_m extends RecyclerView.Adapter<ViewHolder_m> {
	ImageLoader imageLoader;
	private int width = 0;
	private List<Test1> list = new ArrayList<Test1>();
	private LayoutInflater layoutInflater;
	private Activity tActivity;

	@SuppressWarnings("deprecation")
	public MerchantAdapter_m(Activity activity) {
		layoutInflater = LayoutInflater.from(activity);
		WindowManager wm = activity.getWindowManager();
		// Multiplying before dividing keeps more precision: 1085 px gives 3255 / 10 = 325, while
		// dividing first would give 108 * 3 = 324.
		width = wm.getDefaultDisplay().getWidth() * 3 / 10;
		imageLoader = new ImageLoader(activity);
		this.tActivity = activity;
	}

	public List<Test1> getList() {
		return list;
	}

	@Override
	public ViewHolder_m onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = layoutInflater.inflate(
				R.layout.yx_merchant_list_rebyclview_item, null);
		ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams.width = width;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		inflate.setLayoutParams(layoutParams);

		return new ViewHolder_m(inflate);
	}

	@Override
	public void onBindViewHolder(final ViewHolder_m holder, final int position) {
		Test1 date = list.get(position);
		// A null entry skips all binding, so the recycled holder keeps its earlier content.
		if (list.get(position) != null) {
			holder.name.setText(date.getDate());
			// The count is appended with no empty check, so "3" becomes "3个优惠".
			holder.num.setText(date.getD_number() + "个优惠");
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClikListener != null) {
						onClikListener.clikListener(position, v);
					}
				}
			});
			if (!StringUtil.isEmpty(date.getPoster())) {
				String url = "http://" + tActivity.getString(R.string.server_IP)
						+ ":" + tActivity.getString(R.string.server_port)
						+ tActivity.getString(R.string.server_context)
						+ date.getPoster();
				imageLoader.DisplayImage(url, tActivity, holder.img_pic);
			} else {
				// The default picture replaces any image a recycled holder still shows.
				holder.img_pic.setImageResource(R.drawable.icon_default_pic1);
			}
			// Visibility is set in both branches so that recycled holders do not carry over the
			// previous item's state.
			if (date.isOnclick()) {
				holder.text2.setVisibility(View.VISIBLE);
			} else {
				holder.text2.setVisibility(View.GONE);
			}
		}
	}

	// 自定义点击监听接口
	public static interface OnClikListener {
		public void clikListener(int position, View v);
	}

	// 声明接口
	private OnClikListener onClikListener;

	// 自定义点击方法
	public void setOnClikListener(OnClikListener onClikListener) {
		// Can be replaced or cleared with null at any time; without a listener, taps do nothing.
		this.onClikListener = onClikListener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
