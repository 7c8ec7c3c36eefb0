package com.solvovia.business.homescreen.view;

/**
 * 通知公告条目的控件：标题、来源、发布时间、id，与 MerchantListView 同样的控件
 */
public class NoticeDataView extends MerchantListView {
}
