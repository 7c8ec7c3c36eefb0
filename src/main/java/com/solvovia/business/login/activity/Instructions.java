/*
 * Activity showing one of two fixed string resources, picked by the intent's "flag" extra; the
 * back image closes it.
 */
package com.solvovia.business.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.R;

/**
 * 用户协议（flag "1"）与隐私政策（flag "2"）
 */
public class Instructions extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_instructions);
		// Only "2" selects the privacy text, and a missing or other flag falls back to the
		// agreement; calling equals on the literal avoids a null check.
		boolean privacy = "2".equals(getIntent().getStringExtra("flag"));
		((TextView) findViewById(R.id.tv_title)).setText(privacy ? "隐私政策" : "用户协议");
		((TextView) findViewById(R.id.tv_content)).setText(privacy ? R.string.instruction_pre : R.string.instruction);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
