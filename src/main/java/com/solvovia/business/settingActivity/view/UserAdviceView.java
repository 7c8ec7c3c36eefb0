/*
 * Holds twelve TextView references for one feedback entry: its id and content, creator id and
 * name, creation and update dates, reply text, delete sign, replier, reply flag, replier's name
 * and a user id. Nothing here looks up or formats views; each setter stores the reference it gets
 * and each getter returns it, null until assigned. Even delSign and replyFlag are plain TextViews,
 * so whatever their values mean is decided where their text is set.
 */
package com.solvovia.business.settingActivity.view;

import android.widget.TextView;

public class UserAdviceView {
    private TextView id;
    private TextView content;
    private TextView createrId;
    private TextView createrName;
    private TextView createDate;
    private TextView updateDate;
    private TextView reply;
    private TextView delSign;
    private TextView replier;
    private TextView replyFlag;
    private TextView replyName;
    /**
     * user_id is kept apart from createrId, and neither is derived from the other.
     */
    private TextView user_id;

    public TextView getUser_id() {
        return user_id;
    }

    public void setUser_id(TextView user_id) {
        this.user_id = user_id;
    }

    public TextView getId() {
        return id;
    }

    public void setId(TextView id) {
        this.id = id;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getCreaterId() {
        return createrId;
    }

    public void setCreaterId(TextView createrId) {
        this.createrId = createrId;
    }

    public TextView getCreaterName() {
        return createrName;
    }

    public void setCreaterName(TextView createrName) {
        this.createrName = createrName;
    }

    public TextView getCreateDate() {
        return createDate;
    }

    public void setCreateDate(TextView createDate) {
        this.createDate = createDate;
    }

    public TextView getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(TextView updateDate) {
        this.updateDate = updateDate;
    }

    public TextView getReply() {
        return reply;
    }

    public void setReply(TextView reply) {
        this.reply = reply;
    }

    public TextView getDelSign() {
        return delSign;
    }

    public void setDelSign(TextView delSign) {
        this.delSign = delSign;
    }

    public TextView getReplier() {
        return replier;
    }

    public void setReplier(TextView replier) {
        this.replier = replier;
    }

    public TextView getReplyFlag() {
        return replyFlag;
    }

    public void setReplyFlag(TextView replyFlag) {
        this.replyFlag = replyFlag;
    }

    public TextView getReplyName() {
        return replyName;
    }

    public void setReplyName(TextView replyName) {
        this.replyName = replyName;
    }
}
