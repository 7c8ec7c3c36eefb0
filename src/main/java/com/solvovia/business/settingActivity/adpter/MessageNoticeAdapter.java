/*
 * Shows message notices: each MessageNoticeClass gives a title, content, creation time and id,
 * written into four TextViews kept in a MessageNoticeView tag. A recycled footer view is never
 * reused as a data row.
 */
package com.solvovia.business.settingActivity.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.entity.MessageNoticeClass;
import com.solvovia.business.settingActivity.view.MessageNoticeView;
import com.solvovia.sdk.base.BaseListAdapter;

/**
 * 消息通知
 */
public class MessageNoticeAdapter extends BaseListAdapter {
	public MessageNoticeAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		MessageNoticeClass message = (MessageNoticeClass) list.get(position);
		MessageNoticeView messageView;
		// The footer view carries no MessageNoticeView tag, so it gets a freshly inflated row
		// instead.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_message_notice_list_item, null);			
			messageView = new MessageNoticeView();
			messageView.setTitle((TextView) convertView.findViewById(R.id.name));
			messageView.setContent((TextView) convertView.findViewById(R.id.content));
			messageView.setTime((TextView) convertView.findViewById(R.id.create_date));
			messageView.setId((TextView) convertView.findViewById(R.id.id));
			convertView.setTag(messageView);
		} else {
			messageView = (MessageNoticeView) convertView.getTag();
		}
		
		messageView.getTitle().setText(message.getMsg_title());
		messageView.getContent().setText(message.getMsg_content());
		messageView.getTime().setText(message.getCreatime());
		// Each row also carries its message id in the id view, next to the text that is shown.
		messageView.getId().setText(message.getId());
		return convertView;
	}
	
}
