/*
 * A RecyclerView adapter over a Test1 list that callers fill through getList(), the only way into
 * the list. Per RecyclerView's contract, callers notify the adapter after changing the list. Each
 * row is inflated one fifth of the screen wide. Binding shows the date text or a placeholder
 * label, loads the thumbnail URL as given, and shows or hides text2 according to isOnclick. A tap
 * on the row is passed on, with its bound position, to an optional OnClikListener.
 */
package com.solvovia.business.merchantlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.Test1;
import com.solvovia.business.homescreen.entity.ViewHolder_m;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 * 
 */
public class Adapter_t_m extends RecyclerView.Adapter<ViewHolder_m> {
	private int width = 0;
	ImageLoader imageLoader = null;
	// 上下文
	private Context context;
	private Activity activity;
	private ImageView pro_img;
	/**
	 * The adapter creates this list and it is never replaced, so changes callers make through
	 * getList() are what getItemCount and binding see.
	 */
	private List<Test1> list = new ArrayList<Test1>();
	private LayoutInflater layoutInflater;

	@SuppressWarnings("deprecation")
	public Adapter_t_m(Context context, Activity activity) {
		layoutInflater = LayoutInflater.from(activity);
		WindowManager wm = activity.getWindowManager();
		width = wm.getDefaultDisplay().getWidth() / 5;
		this.context = context;
		this.activity = activity;
		imageLoader = new ImageLoader(activity);
	}

	public List<Test1> getList() {
		return list;
	}

	@Override
	public ViewHolder_m onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = layoutInflater
				.inflate(R.layout.rebyclview_item_t_m, null);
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
		final Test1 date = list.get(position);
		// A null entry skips all binding, so the holder keeps whatever a previously bound item
		// left in it.
		if (list.get(position) != null) {
			if (StringUtil.isEmpty(date.getDate())) {
				// This fixed label appears whenever the date text is null or empty.
				holder.name.setText("名称");
			} else {
				holder.name.setText(date.getDate());
			}
			if (!StringUtil.isEmpty(date.getThumb_url())) {
				holder.img_pic.setVisibility(View.VISIBLE);
				// Here the thumbnail value is used as a full URL, while the other adapters in this
				// package prefix the server address.
				imageLoader.DisplayImage(date.getThumb_url(), activity,
						holder.img_pic);

			} else {
				holder.img_pic.setImageResource(R.drawable.icon_yx_sy_sh_all);
				holder.img_pic.setVisibility(View.VISIBLE);
			}
			
			// A new listener is attached on every bind and captures the position at bind time.
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While no listener is registered, taps are ignored.
					if (onClikListener != null) {
						onClikListener.clikListener(position, v);
					}
				}
			});
			// Both branches set visibility so that a recycled holder does not keep the previous
			// item's state.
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
		// Can be set or replaced at any time; passing null turns click forwarding off.
		this.onClikListener = onClikListener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
