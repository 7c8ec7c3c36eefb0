/*
 * Holds four TextView references for one group row: leader name, group name, member count and
 * group number. It only stores the views. The caller must find and set them, or the getters return
 * null.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

public class BranchStrucView {
    private TextView group_leader_name;//小组长姓名ID
    private TextView group_name;  //小组名称
    private TextView nums;  //小组人数
    private TextView id;// 小组编号

    public TextView getGroup_leader_name() {
        return group_leader_name;
    }

    public void setGroup_leader_name(TextView group_leader_name) {
        this.group_leader_name = group_leader_name;
    }

    public TextView getGroup_name() {
        return group_name;
    }

    public void setGroup_name(TextView group_name) {
        this.group_name = group_name;
    }

    public TextView getNums() {
        return nums;
    }

    public void setNums(TextView nums) {
        this.nums = nums;
    }

    public TextView getId() {
        return id;
    }

    public void setId(TextView id) {
        this.id = id;
    }
}
