package com.solvovia.business.preferencedetail.entity;

import com.solvovia.business.homescreen.entity.AdvInfoUrl;

/**
 * 优惠详情里的轮播条目（id、title、thumb、url），与首页的轮播图是同一种对象；url 为空时页面用
 * xyplus/app/carousel/ + id。
 */
public class CarouselClass extends AdvInfoUrl {
}
