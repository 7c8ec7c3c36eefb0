/*
 * Binds picture entries from the inherited list into list rows, reusing a passed-in row and its
 * PicView holder. Each entry shows one of three things: a bitmap held in memory, a placeholder
 * image, or an image the shared ImageLoader fetches by URL. The delete area is shown only when the
 * entry has a bitmap or a URL.
 */
package com.solvovia.business.objectionstatement.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.PicClass;
import com.solvovia.business.objectionstatement.view.PicView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

public class PicListAdapter extends BaseListAdapter{
	
	
	
	/**
	 * Field initializers run after the super constructor returns, so the loader gets whatever
	 * context BaseListAdapter holds by then. One loader serves every row.
	 */
	private ImageLoader imageLoader=new ImageLoader(context);
	
	public PicListAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	/**
	 * These three are looked up again on each call, so they only refer to the row being bound now.
	 */
	private LinearLayout linear_del_pic;
	private ImageView img_pic;
	private TextView filename;
	@Override
	public View getDataView(int position, View convertView) {
		PicClass pc=(PicClass) list.get(position);
		PicView pv;
		// A footer view is never reused as a data row. It gets a freshly inflated row and holder,
		// just as a null convertView does.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			
			convertView=LayoutInflater.from(context).inflate(R.layout.xml_pic_item,null);
			pv=new PicView();
			pv.setUrl((TextView) convertView.findViewById(R.id.url));
			pv.setId((TextView) convertView.findViewById(R.id.id));
			convertView.setTag(pv);
		}else{
			
			pv=(PicView) convertView.getTag();
		}
		linear_del_pic=(LinearLayout) convertView.findViewById(R.id.linear_del_pic);
		img_pic=(ImageView) convertView.findViewById(R.id.img_pic);
		filename=(TextView) convertView.findViewById(R.id.filename);
		
		
		pv.getId().setText(pc.getId());
		pv.getUrl().setText(pc.getUrl());
		// A reused cell may still show a file name; only type "2" shows it again.
		filename.setVisibility(View.GONE);
		// With no URL and no bitmap, the slot is empty: the row gets the placeholder and no delete
		// control.
		if(StringUtil.isEmpty(pc.getUrl())&&pc.getPic()==null){
			
			img_pic.setImageResource(R.drawable.icon_yx_pic_default_bg);
			linear_del_pic.setVisibility(View.GONE);
		}else{
			linear_del_pic.setVisibility(View.VISIBLE);
			// A bitmap in memory wins over the URL, so no load is started for it.
			if(pc.getPic()!=null){
				
				img_pic.setImageBitmap(pc.getPic());
				
			}else{
				
				// Type "2" shows the entry's name over a second placeholder and loads nothing. Any
				// other type, including null, loads the URL.
				if("2".equals(pc.getType())){
					filename.setVisibility(View.VISIBLE);
					filename.setText(pc.getName());
					img_pic.setImageResource(R.drawable.icon_yx_pic_default_bg1);
				}else{
					filename.setVisibility(View.GONE);
					
					imageLoader.DisplayImage(pc.getUrl(), activity, img_pic);
				}
			}
		}

		return convertView;
	}

}
