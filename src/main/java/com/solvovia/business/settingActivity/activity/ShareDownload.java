/*
 * Runs AboutUs's setup first, then swaps the content view; because the call comes after super,
 * this layout, not the parent's, is what shows.
 */
package com.solvovia.business.settingActivity.activity;

import android.os.Bundle;

import com.solvovia.business.R;

/**
 * 分享下载：MinePage 的“分享”打开，不带参数。与关于我们一样是只显示页面、不发请求的静态页（返回键同样
 * back_bt），页面换成本应用的下载二维码（xml_share_download）。
 */
public class ShareDownload extends AboutUs {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_share_download);
	}
}
