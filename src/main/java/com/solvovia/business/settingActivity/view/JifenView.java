/*
 * Holds four TextView references for one points row: amount, description, type and time. Nothing
 * here finds or fills the views. Each field stays null until a caller assigns it, and each getter
 * returns whatever was last set.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

public class JifenView {
    private TextView score; // 积分数量

    private TextView integralitem;//积分说明

    private TextView associateid; // 积分类型

    private TextView intime;   // 获取积分时间

    public TextView getScore() {
        return score;
    }

    public void setScore(TextView score) {
        this.score = score;
    }

    public TextView getIntegralitem() {
        return integralitem;
    }

    public void setIntegralitem(TextView integralitem) {
        this.integralitem = integralitem;
    }

    public TextView getAssociateid() {
        return associateid;
    }

    public void setAssociateid(TextView associateid) {
        this.associateid = associateid;
    }

    public TextView getIntime() {
        return intime;
    }

    public void setIntime(TextView intime) {
        this.intime = intime;
    }
}
