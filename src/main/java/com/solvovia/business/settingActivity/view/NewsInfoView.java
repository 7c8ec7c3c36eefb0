/*
 * Holds seven TextView references for one news row: id, title, creation time, category name,
 * content, link and a score label. Each setter only stores the reference and each getter returns
 * it, so fields stay null until the caller assigns them. The accessors are declared in a different
 * order from the fields, which has no effect.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

public class NewsInfoView {
    private TextView id;
    private TextView title;
    private TextView createtime;
    private TextView classifyname;
    private TextView content;
    private TextView url;
    private TextView tv_score;

    public TextView getTv_score() {
        return tv_score;
    }

    public void setTv_score(TextView tv_score) {
        this.tv_score = tv_score;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getId() {
        return id;
    }

    public void setId(TextView id) {
        this.id = id;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getCreatetime() {
        return createtime;
    }

    public void setCreatetime(TextView createtime) {
        this.createtime = createtime;
    }

    public TextView getClassifyname() {
        return classifyname;
    }

    public void setClassifyname(TextView classifyname) {
        this.classifyname = classifyname;
    }

    public TextView getUrl() {
        return url;
    }

    public void setUrl(TextView url) {
        this.url = url;
    }
}
