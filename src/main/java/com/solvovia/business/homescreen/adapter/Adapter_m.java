/*
 * A RecyclerView adapter for Test1 items, shown as cells one third of the screen wide. Each cell
 * shows the name, a discount count, and a poster loaded from the server through ImageLoader, or a
 * default picture. text2 is visible only for items whose isOnclick is true. Callers fill the list
 * through getList, and taps go to the OnClikListener.
 */
package com.solvovia.business.homescreen.adapter;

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

public class Adapter_m  extends RecyclerView.Adapter<ViewHolder_m> {
	
	private List<Test1> list = new ArrayList<>();

	private int width = 0;
	
	private LayoutInflater layoutInflater;
	    
public interface OnClikListener {
	public void clikListener(int position, View v);
    }

	ImageLoader il;
	public Adapter_m(Activity context) {
		layoutInflater = LayoutInflater.from(context);
		WindowManager wm = context.getWindowManager();
		// For example, a 1080-pixel display gives cells 360 pixels wide.
		width = wm.getDefaultDisplay().getWidth()/3;
		il = new ImageLoader(context);
		tActivity = context;
	}
	
	public List<Test1> getList() {
		return list;
	}

    @Override
    public ViewHolder_m onCreateViewHolder(ViewGroup parent, int viewType) {
    	
    	View view =  layoutInflater.inflate(R.layout.rebyclview_item, null);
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
		// A null entry skips all binding, so a recycled holder keeps whatever the previous item
		// put in it.
		if(list.get(position)!=null){
			holder.name.setText(test1.getDate());
			// For example, a d_number of 3 shows "3个优惠".
			holder.num.setText(test1.getD_number()+"个优惠");
			holder.item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onClikListener!=null) {
						onClikListener.clikListener(position, v); 
					}
				}
			});
			if(StringUtil.isEmpty(test1.getPoster())){
				holder.img_pic.setImageResource(R.drawable.icon_default_pic1);
			}else{
			
				final	String url="http://"+tActivity.getString(R.string.server_IP)+":"
						+tActivity.getString(R.string.server_port)+tActivity.getString(R.string.server_context)+test1.getPoster();
							il.DisplayImage(url, tActivity, holder.img_pic);
							
							
			}
			
			// GONE removes text2 from the layout, unlike the INVISIBLE used by Adapter_c.
			if(test1.isOnclick()){
				holder.text2.setVisibility(View.VISIBLE);
			}else{
				holder.text2.setVisibility(View.GONE);
			}
		}
		
	}
	
	 private OnClikListener onClikListener;
	 
	 /**
	  * Set in the constructor and used both for the server strings and as the ImageLoader's
	  * display context.
	  */
	 private Activity tActivity;

	public void setOnClikListener(OnClikListener onClikListener) {
		this.onClikListener = onClikListener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
