package com.solvovia.business.homescreen.entity;

/**
 * 通知公告：标题、来源、发布时间、id，与列表条目 MerchantListClass 同样的字段
 */
public class NoticeData extends MerchantListClass {
}
