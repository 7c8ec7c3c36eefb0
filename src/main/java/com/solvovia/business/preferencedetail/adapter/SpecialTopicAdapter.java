/*
 * Binds topic entries into list rows. On inflation, six text views are cached in a SpecialDateView
 * tag. On every bind, the row's ImageView is looked up again and the shared ImageLoader is given
 * the entry's file_url. The entry's name, counts, id, file_url and remark are then written as text
 * into the cached views.
 */
package com.solvovia.business.preferencedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.preferencedetail.entity.SpecialDate;
import com.solvovia.business.preferencedetail.view.SpecialDateView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

/**
 * 专题适配器
 */
public class SpecialTopicAdapter extends BaseListAdapter {
    private ImageView item_img;
    /**
     * One loader serves every row of this adapter; it is created after the BaseListAdapter
     * constructor has run, so it uses the context stored there.
     */
    ImageLoader il = new ImageLoader(context);

    public SpecialTopicAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        // Each list element must be a SpecialDate, or this cast throws ClassCastException.
        SpecialDate pc = (SpecialDate) (list.get(position));
        SpecialDateView pv;
        // The footer view is treated like a missing view, so a new topic row is inflated rather
        // than reading a tag from it.
        if (convertView == null || (convertView != null && convertView == footerView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xml_main_special_topic_item, null);
            pv = new SpecialDateView();
            pv.setName((TextView) convertView.findViewById(R.id.name));
            pv.setStudyNum((TextView) convertView.findViewById(R.id.studyNum));
            pv.setContentNum((TextView) convertView.findViewById(R.id.contentNum));
            pv.setId((TextView) convertView.findViewById(R.id.id));
            pv.setFile_url((TextView) convertView.findViewById(R.id.file_url));
            pv.setRemark((TextView) convertView.findViewById(R.id.remark));
            convertView.setTag(pv);
        } else {
            pv = (SpecialDateView) convertView.getTag();
        }
        // Looked up on each bind; the field only keeps the most recently bound row's image view.
        item_img = (ImageView) convertView.findViewById(R.id.item_img);
        // With no URL the placeholder is shown (and a recycled row's pending load dropped); only a
        // non-empty URL starts a load.
        if (!StringUtil.isEmpty(pc.getFile_url())) {
            il.DisplayImage(pc.getFile_url(), activity, item_img);
        } else {
            il.DisplayImage(null, activity, item_img);
        }
        pv.getName().setText(pc.getName());
        pv.getStudyNum().setText(pc.getStudyNum());
        // The count is joined as text, so "12" shows as "12篇文章" and a null count shows as
        // "null篇文章".
        pv.getContentNum().setText(pc.getContentNum() + "篇文章");
        pv.getId().setText(pc.getId());
        pv.getFile_url().setText(pc.getFile_url());
        pv.getRemark().setText(pc.getRemark());
        return convertView;
    }
}
