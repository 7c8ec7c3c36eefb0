/*
 * Builds the list rows for carousel entries held in the inherited list. getDataView inflates the
 * carousel item layout when it gets no reusable row, or when the row it gets is the footer view.
 * It caches the row's three text views in a CarouselView tag, and later calls reuse that tag. On
 * every call it copies the entry's title, url and thumb text into those views and passes the
 * picture container to StringUtil.setScreenFit.
 */
package com.solvovia.business.preferencedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.preferencedetail.entity.CarouselClass;
import com.solvovia.business.preferencedetail.view.CarouselView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.StringUtil;

import java.text.DecimalFormat;

public class CarouselAdapter extends BaseListAdapter {
    private TextView tv_distance;
    private TextView tv_duih;
    private TextView tv_youhui;

    private ProgressBar pb;
    private ImageView pro_img;
    Drawable progressDrawable;
    private RatingBar ratingBar;

    private Double maxex = 0.0;
    /**
     * Instance field initializers run after the BaseListAdapter constructor returns, so this
     * loader sees whatever context that constructor stored.
     */
    ImageLoader il = new ImageLoader(context);
    /**
     * The pattern requires one fraction digit and no integer digits, so 3.14 formats as "3.1" and
     * 0.5 as ".5", with DecimalFormat's default half-even rounding.
     */
    private DecimalFormat df = new DecimalFormat("###.0");


    public CarouselAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        // Each list element must be a CarouselClass, or this cast throws ClassCastException.
        CarouselClass tcc = (CarouselClass) (list.get(position));
        CarouselView tcv;
        // The footer view shares the recycled-view path, so it is handled like a missing view: a
        // fresh row is inflated instead of reading a tag from it.
        if (convertView == null || (convertView != null && convertView == footerView)) {
            // With a null parent, the layout_* attributes on the item's root are not applied from
            // any parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_carousel_list_item, null);
            tcv = new CarouselView();
            tcv.setTitle((TextView) convertView.findViewById(R.id.pro_name));
            tcv.setUrl((TextView) convertView.findViewById(R.id.tv_url));
            tcv.setThumb((TextView) convertView.findViewById(R.id.file_url));
            convertView.setTag(tcv);
        } else {
            tcv = (CarouselView) convertView.getTag();
        }
        // These lookups run on every bind and overwrite the fields, so the fields only ever point
        // at the most recently bound row's views.
        pro_img = (ImageView) convertView.findViewById(R.id.pro_img);

        tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhui);
        // This runs on each bind, for recycled rows as well as new ones, with the same fixed 336
        // and 140 arguments.
        StringUtil.setScreenFit(336, 140, activity, convertView.findViewById(R.id.relative_pic));

        // TextView shows a null value as empty text, so a missing title, url or thumb clears the
        // view rather than leaving the old row's text.
        tcv.getTitle().setText(tcc.getTitle());
        tcv.getUrl().setText(tcc.getUrl());
        tcv.getThumb().setText(tcc.getThumb());
        return convertView;
    }

}
