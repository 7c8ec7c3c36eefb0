/*
 * Draws each discount-condition entry as one step of a vertical timeline, made of a dot, an upper
 * and a lower connector line, and a status label. For each row, getDataView first compares the
 * entry's sum_score with its minscore. That comparison picks the status text, the dot drawable and
 * the line colour. It then decides which connectors to hide from the row's position relative to
 * list.size(). The name view is cached in a SpecialDateView tag when a row is inflated, while the
 * dot, line and status views are looked up again on every bind.
 */
package com.solvovia.business.preferencedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.preferencedetail.entity.DiscountDetailClass;
import com.solvovia.business.preferencedetail.view.SpecialDateView;
import com.solvovia.sdk.base.BaseListAdapter;
import com.solvovia.sdk.util.StringUtil;

public class DiscountListAdapter extends BaseListAdapter {
    private TextView tv_line1;
    private TextView tv_line2;
    private TextView tv_cir;
    private TextView tv_tj;
    /**
     * Dot drawables for a met and an unmet condition, chosen by the score comparison below.
     */
    private int dotMet = R.drawable.jbshape_shap3;
    private int dotNotMet = R.drawable.jbshape_shap2;
    /**
     * Same value as the text colour of the 符合条件 label, so the dot, line and label match for a met
     * condition.
     */
    private int lineColorMet = Color.parseColor("#FFFE7F07");
    /**
     * A six-digit value is parsed as opaque, so this equals the "#FF999999" used for the grey
     * labels.
     */
    private int lineColorNotMet = Color.parseColor("#999999");
    /**
     * Scratch state: the score branch sets dot and lineColor, and the position branch reads them
     * within the same call.
     */
    private int dot;
    private int lineColor;

    public DiscountListAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        DiscountDetailClass pc = (DiscountDetailClass) (list.get(position));
        SpecialDateView pv;
        if (convertView == null || (convertView != null && convertView == footerView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_xml_discount_list_item, null);
            pv = new SpecialDateView();
            pv.setName((TextView) convertView.findViewById(R.id.name));
            convertView.setTag(pv);
        } else {
            pv = (SpecialDateView) convertView.getTag();
        }
        tv_line1 = (TextView) convertView.findViewById(R.id.tv_line1_t);
        tv_line2 = (TextView) convertView.findViewById(R.id.tv_line2_t);
        tv_cir = (TextView) convertView.findViewById(R.id.tv_cir);
        tv_tj = (TextView) convertView.findViewById(R.id.tv_tj);
        // A recycled first or last row may have its lines hidden; every row starts with both shown.
        tv_line1.setVisibility(View.VISIBLE);
        tv_line2.setVisibility(View.VISIBLE);

        // If either score is missing, "未知" is shown in grey without parsing; otherwise both must
        // be numeric text or parseDouble throws.
        if (StringUtil.isEmpty(pc.getMinscore()) || StringUtil.isEmpty(pc.getSum_score())) {
            tv_tj.setText("未知");
            tv_tj.setTextColor(Color.parseColor("#FF999999"));
            dot = dotNotMet;
            lineColor = lineColorNotMet;
        }else{
            // Equality counts as met: sum 60 with min 60 gives 符合条件, while sum 59 with min 60
            // gives 不符合.
            if (Double.parseDouble(pc.getSum_score()) >= Double.parseDouble(pc.getMinscore())) {
                tv_tj.setText("符合条件");
                tv_tj.setTextColor(Color.parseColor("#FFFE7F07"));
                dot = dotMet;
                lineColor = lineColorMet;
            } else {
                tv_tj.setText("不符合");
                tv_tj.setTextColor(Color.parseColor("#FF999999"));
                dot = dotNotMet;
                lineColor = lineColorNotMet;
            }
        }
        // With five entries, position 0 hides the upper line, position 3 hides the lower line, and
        // positions 1, 2 and 4 show both. With two entries, position 0 hides both lines.
        if (position == 0) {
            if ((list.size() - 2 )== 0) {
                tv_line1.setVisibility(View.INVISIBLE);
                tv_line2.setVisibility(View.INVISIBLE);
                tv_cir.setBackgroundResource(dot);
            }else{
                tv_line1.setVisibility(View.INVISIBLE);
                tv_line2.setBackgroundColor(lineColor);
                tv_cir.setBackgroundResource(dot);
            }
        } else if (position == list.size() - 3) {
            tv_line1.setBackgroundColor(lineColor);
            tv_line2.setBackgroundColor(lineColor);
            tv_cir.setBackgroundResource(dot);
        } else if (position == list.size() - 2) {
            tv_line1.setBackgroundColor(lineColor);
            tv_line2.setVisibility(View.INVISIBLE);
            tv_cir.setBackgroundResource(dot);
        } else  {
            tv_line1.setBackgroundColor(lineColor);
            tv_line2.setBackgroundColor(lineColor);
            tv_cir.setBackgroundResource(dot);
        }


        // String concatenation turns a null code or title into the text "null", for example
        // "null享受" followed by the title.
        pv.getName().setText(pc.getCode() + "享受" + pc.getTitle());
        return convertView;
    }
}
