/*
 * Shows the static about screen from its layout, with a back button that closes it; the
 * list-screen hooks are left empty because it loads no data.
 */
package com.solvovia.business.settingActivity.activity;

import android.os.Bundle;
import android.view.View;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.util.StringUtil;

public class AboutUs extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.about);
	}

	public void back_bt(View view){
		finish();
	}
	@Override
	protected void bindData() {
	}

	@Override
	protected void bindListener() {
	}
	//发起请求
	@Override
	protected void sendRequest() {
	}

	//返回数据处理
	@Override
	protected void dataHandle(Object data) {
	}

}
