/*
 * Holds six TextView references for one topic row: id, name, cover image address, introduction,
 * study count and content count. It does no lookup and no formatting. Each setter just stores the
 * view it is given and each getter returns it, so every field stays null until the caller assigns
 * it.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

public class MySpecialListView {
    private TextView id; //专题id
    private TextView name;//专题名称
    private TextView file_url; // 封面图片地址
    private TextView remark;  //介绍
    private TextView studynum; // 学习数量
    private TextView contentNum;  //专题下内容数量

    public TextView getId() {
        return id;
    }

    public void setId(TextView id) {
        this.id = id;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getFile_url() {
        return file_url;
    }

    public void setFile_url(TextView file_url) {
        this.file_url = file_url;
    }

    public TextView getRemark() {
        return remark;
    }

    public void setRemark(TextView remark) {
        this.remark = remark;
    }

    public TextView getStudynum() {
        return studynum;
    }

    public void setStudynum(TextView studynum) {
        this.studynum = studynum;
    }

    public TextView getContentNum() {
        return contentNum;
    }

    public void setContentNum(TextView contentNum) {
        this.contentNum = contentNum;
    }
}
