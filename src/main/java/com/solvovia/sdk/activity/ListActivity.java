package com.solvovia.sdk.activity;

import android.content.Context;

/**
 * Base of the app's screens. It only adds mContext; subclasses call sendRequest, bindData and
 * bindListener themselves.
 */
public abstract class ListActivity extends BaseActivity {
	protected Context mContext = this;

	@Override
	protected void initViews() {
	}
}
