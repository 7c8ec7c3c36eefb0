/*
 * A RecyclerView adapter for category cells, each a fifth of the screen wide. Each cell shows a
 * name (or "名称" when the name is empty), a thumbnail (or a fallback icon), and text2 only for
 * items whose isOnclick is true. Callers fill the list through getList, and taps go to the
 * registered OnClikListener.
 */
package com.solvovia.business.homescreen.adapter;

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
 * 分类适配器
 */
public class Adapter_t extends RecyclerView.Adapter<ViewHolder_m> {

	private List<Test1> list = new ArrayList<>();

	private int width = 0;

	private LayoutInflater layoutInflater;

	ImageLoader il=null;
	/**
	 * Stored but not used by the binding code; inflation and image loading both go through
	 * activity.
	 */
	private Context context;
	private Activity activity;
	
	private ImageView pro_img;

	public interface OnClikListener {
		public void clikListener(int position, View v);
	}

	public Adapter_t(Context context,Activity activity) {
		layoutInflater = LayoutInflater.from(activity);
		WindowManager wm = activity.getWindowManager();
		// For example, a 1080-pixel display gives cells 216 pixels wide.
		width = wm.getDefaultDisplay().getWidth() / 5;
		this.context=context;
		this.activity=activity;
		il = new ImageLoader(activity);
	}

	public List<Test1> getList() {
		return list;
	}

	@Override
	public ViewHolder_m onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = layoutInflater.inflate(R.layout.rebyclview_item_t, null);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams.width = width;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		view.setLayoutParams(layoutParams);

		return new ViewHolder_m(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder_m holder, final int position) {
		final Test1 test1 = list.get(position);
		// A null entry skips binding completely, so its holder keeps the previous item's content
		// and click listener.
		if (list.get(position) != null) {
			if(StringUtil.isEmpty(test1.getDate())){
				holder.name.setText("名称");
			}else{
				holder.name.setText(test1.getDate());
			}
			
			// Unlike Adapter_m, the thumbnail URL is passed through as given, with no server
			// prefix.
			if(!StringUtil.isEmpty(test1.getThumb_url())){
				holder.img_pic.setVisibility(View.VISIBLE);
				il.DisplayImage(test1.getThumb_url(),
						 activity, holder.img_pic); 	
			}else{
				holder.img_pic.setImageResource(R.drawable.icon_yx_sy_sh_all);
				holder.img_pic.setVisibility(View.VISIBLE);
			}
			holder.item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener receives the position captured when the holder was bound, and
					// taps do nothing until setOnClikListener is called.
					if (onClikListener != null) {
						onClikListener.clikListener(position, v);
					}
				}
			});
			if (test1.isOnclick()) {
				holder.text2.setVisibility(View.VISIBLE);
			} else {
				holder.text2.setVisibility(View.GONE);
			}
		}

	}

	private OnClikListener onClikListener;

	public void setOnClikListener(OnClikListener onClikListener) {
		this.onClikListener = onClikListener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
