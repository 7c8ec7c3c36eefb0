/*
 * Binds feedback history entries into list rows that show content, an audit text, a date and up to
 * five picture thumbnails. The pictures come from a JSON array held in the entry's files value.
 * Each item's download_url is appended to a server base URL built from string resources. The
 * result is written into the holder's text views and loaded into the matching thumbnail by the
 * shared ImageLoader. Rows and their FeedListItemView holders are reused whenever a convertView
 * other than the footer is passed in.
 */
package com.solvovia.business.objectionstatement.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.FeedListItemClass;
import com.solvovia.business.objectionstatement.view.FeedListItemView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

import org.json.JSONArray;

public class ProgressFeedbackHisAdapter extends BaseListAdapter{
	
	
	/**
	 * These view fields are reassigned from the current row on every getDataView call and carry
	 * nothing between rows.
	 */
	private TextView tv_auditise,tv_content,tv_cdate;
	private ImageView img_pic1,img_pic2,img_pic3,img_pic4,img_pic5;
	
	public ProgressFeedbackHisAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	/**
	 * Field initializers run after the super constructor, so this loader uses whatever context
	 * BaseListAdapter holds by then.
	 */
	ImageLoader imageLoader=new ImageLoader(context);
	@Override
	public View getDataView(int position, View convertView) {
		
		FeedListItemClass lhc=(FeedListItemClass) list.get(position);
		FeedListItemView lhv;
		// The footer view is never recycled as a data row; it gets a new row and holder like a
		// null convertView does.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			
			convertView=LayoutInflater.from(context).inflate(R.layout.xml_supervision_progress_feedback_item,null);
			lhv=new FeedListItemView();
			lhv.setCreate_user_name((TextView) convertView.findViewById(R.id.tv_name));
			lhv.setCreate_date((TextView) convertView.findViewById(R.id.tv_time));
			lhv.setTv_pic1((TextView) convertView.findViewById(R.id.tv_pic1));
			lhv.setTv_pic2((TextView) convertView.findViewById(R.id.tv_pic2));
			lhv.setTv_pic3((TextView) convertView.findViewById(R.id.tv_pic3));
			lhv.setTv_pic4((TextView) convertView.findViewById(R.id.tv_pic4));
			lhv.setTv_pic5((TextView) convertView.findViewById(R.id.tv_pic5));
			convertView.setTag(lhv);
		}else{
			
			lhv=(FeedListItemView) convertView.getTag();
		}
		
		tv_auditise=(TextView) convertView.findViewById(R.id.tv_auditise);
		tv_content=(TextView) convertView.findViewById(R.id.tv_content);
		tv_cdate=(TextView) convertView.findViewById(R.id.tv_cdate);
		img_pic1=(ImageView) convertView.findViewById(R.id.img_pic1);
		img_pic2=(ImageView) convertView.findViewById(R.id.img_pic2);
		img_pic3=(ImageView) convertView.findViewById(R.id.img_pic3);
		img_pic4=(ImageView) convertView.findViewById(R.id.img_pic4);
		img_pic5=(ImageView) convertView.findViewById(R.id.img_pic5);
		
		tv_content.setText(lhc.getContent());
		
		// A null or empty audit value is written as an empty string.
		if(StringUtil.isEmpty(lhc.getAuditise())){
			
			tv_auditise.setText("");
		}else{
			
			tv_auditise.setText(lhc.getAuditise());
		}
		tv_cdate.setText(lhc.getCdate());
		
		// All five thumbnails start hidden, so a reused row shows only this entry's pictures.
		// INVISIBLE keeps their space in the layout.
		img_pic1.setVisibility(View.INVISIBLE);
		img_pic2.setVisibility(View.INVISIBLE);
		img_pic3.setVisibility(View.INVISIBLE);
		img_pic4.setVisibility(View.INVISIBLE);
		img_pic5.setVisibility(View.INVISIBLE);
		// An empty files string leaves every thumbnail hidden.
		if(StringUtil.isEmpty(lhc.getFiles().toString())){
			
		}
else{
			
			try {
				JSONArray array=new JSONArray(lhc.getFiles().toString());
				
				
				String urlstr="http://"+context.getString(R.string.server_IP)+ ":"+ context.getString(R.string.server_port) +context.getString(R.string.server_context);
				// Index i fills slot i+1, and items from index 5 on are ignored. For example, a
				// three-item array fills img_pic1 to img_pic3 and leaves slots 4 and 5 hidden.
				for (int i = 0; i < array.length(); i++) {
					
					if(i==0){
						
						String url=urlstr+array.getJSONObject(i).get("download_url").toString();
						
						
						lhv.getTv_pic1().setText(url);
						
						img_pic1.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(url, activity, img_pic1);
						
					}
					if(i==1){
						
						String url=urlstr+array.getJSONObject(i).get("download_url").toString();
						
						
						lhv.getTv_pic2().setText(url);
						
						img_pic2.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(url, activity, img_pic2);
					}
					if(i==2){
						
						String url=urlstr+array.getJSONObject(i).get("download_url").toString();
						
						lhv.getTv_pic3().setText(url);
						
						img_pic3.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(url, activity, img_pic3);
					}
					if(i==3){
						
						String url=urlstr+array.getJSONObject(i).get("download_url").toString();
						
						lhv.getTv_pic4().setText(url);
						
						img_pic4.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(url, activity, img_pic4);
					}
					if(i==4){
						
						String url=urlstr+array.getJSONObject(i).get("download_url").toString();
						
						
						lhv.getTv_pic5().setText(url);
						
						img_pic5.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(url, activity, img_pic5);
					}
					
				}
				
			} catch (Exception e) {
				
				// Bad JSON, or an item without download_url, ends up here. Thumbnails filled
				// before the failure stay visible, and the rest stay hidden.
				e.printStackTrace();
			}
			
		}
		
		
		
	
		return convertView;
	}
	
}
