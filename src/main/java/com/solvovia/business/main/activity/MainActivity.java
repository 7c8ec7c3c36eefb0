/*
 * Shows a two-page ViewPager with a bottom tab bar. Each page is the window of a child activity
 * started through a LocalActivityManager. Page 0 is the home page and page 1 is the learning
 * platform. On a page change or on resume, the matching child's shuaxin() is called through its
 * static act reference, and the tab bar's selected state follows. Shared preferences decide
 * whether the plan tab is shown and whether resume jumps to page 1. Pressing back twice within 800
 * ms opens the device home screen.
 */
package com.solvovia.business.main.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.YiXinHomePage;
import com.solvovia.business.learningplatform.activity.LearningPlatform;
import com.solvovia.business.main.adapter.MyPagerAdapter1;
import com.solvovia.business.main.entity.MyViewPager;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Set in onCreate so other screens can reach the running instance; it is null before that.
	 */
	public static MainActivity act = null;

	public static final int RESULT_MY_NUM = 111;
	public ImageView text_dynamic, text_kecheng;

	Context mContext;

	private String message_title1;

	private String message_title_news;

	MyViewPager myViewPager1;
	TabHost tabHost;
	LocalActivityManager manager = null;

	LinearLayout linear_train, linear_plan, linear_jingsai, linear_dynamic, linear_setting;
	private ImageView img_train, img_plan, img_jingsai, img_dynamic, img_settings;
	private TextView Homepage, tv_plan, tv_jingsai, tv_dynamic, tv_mine;
	LinearLayout linear_bottom_bg;
	private String userType;

	private int offset = 0;
	private int currIndex = 0;
	// 只在首次满足条件时切换到第二页
	private String onceFlag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity1_main2);
		act = this;
		mContext = this;
		// Writes "1" on every create, so the "2" check in onResume only passes if other code
		// changes this key afterwards.
		SharedPrefsUtil.putStringValue(mContext, "userInfo", "1");
		userType = getIntent().getStringExtra("userType");
		manager = new LocalActivityManager(this, true);
		// Must run before initPagerViewer, which starts the child activities through this manager.
		manager.dispatchCreate(savedInstanceState);
		text_dynamic = (ImageView) findViewById(R.id.text_dynamic);
		text_kecheng = (ImageView) findViewById(R.id.text_kecheng);


		// The tab views must exist before the page listener is attached, because initTab uses
		// them.
		initTextView();

		initPagerViewer();
		// Attached after setCurrentItem(0), so the starting tab state comes from initTextView
		// instead.
		myViewPager1.setOnPageChangeListener(onPageChangeListener);
		StringUtil.checkForPermission(mContext);


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 根据position设置Tab
	 * 
	 * @param position
	 */
	private void initTab(int position) {

		// Positions 0 and 1 (the learning page) also refresh a screen through its static act
		// reference; any position above 2 selects the last tab.
		if (position == 0) {
			// Relies on the home child having set its static act; initPagerViewer starts it before
			// any page change can happen.
			YiXinHomePage.act.shuaxin();
			linear_train.setSelected(true);
			linear_plan.setSelected(false);
			linear_jingsai.setSelected(false);
			linear_dynamic.setSelected(false);
			linear_setting.setSelected(false);
			Homepage.setSelected(true);

			tv_plan.setSelected(false);
			tv_jingsai.setSelected(false);
			tv_dynamic.setSelected(false);
			tv_mine.setSelected(false);
		} else if (position == 2) {

			linear_train.setSelected(false);
			linear_plan.setSelected(true);
			linear_jingsai.setSelected(false);
			linear_dynamic.setSelected(false);
			linear_setting.setSelected(false);
			Homepage.setSelected(false);

			tv_plan.setSelected(true);
			tv_jingsai.setSelected(false);
			tv_dynamic.setSelected(false);
			tv_mine.setSelected(false);

		} else if (position == 1) {

			LearningPlatform.act.shuaxin();
			linear_train.setSelected(false);
			linear_plan.setSelected(false);
			linear_jingsai.setSelected(false);
			linear_dynamic.setSelected(true);
			linear_setting.setSelected(false);
			Homepage.setSelected(false);

			tv_plan.setSelected(false);
			tv_jingsai.setSelected(false);
			tv_dynamic.setSelected(true);
			tv_mine.setSelected(false);

		} else {

			linear_train.setSelected(false);
			linear_plan.setSelected(false);
			linear_jingsai.setSelected(false);
			linear_dynamic.setSelected(false);
			linear_setting.setSelected(true);
			Homepage.setSelected(false);

			tv_plan.setSelected(false);
			tv_jingsai.setSelected(false);
			tv_dynamic.setSelected(false);
			tv_mine.setSelected(true);

		}

	}

	/**
	 * 初始化pagerViewer
	 */
	private void initPagerViewer() {
		// The order of the list sets the positions: home is 0 and learning is 1; initTab, onClick
		// and onResume all depend on this mapping.
		myViewPager1 = (MyViewPager) findViewById(R.id.myViewPager1);
		ArrayList<View> list = new ArrayList<View>();
		// 首页
		Intent homeIntent = new Intent(mContext, YiXinHomePage.class);
		list.add(getView("HomeScreenActivity", homeIntent));

		// 动态
		Intent learningIntent = new Intent(mContext, LearningPlatform.class);
		list.add(getView("DynamicActivity", learningIntent));

		myViewPager1.setAdapter(new MyPagerAdapter1(list));
		myViewPager1.setCurrentItem(0);

	}

	/**
	 * The last selected page, used by onResume to pick which child to refresh; the listener's
	 * parameter hides it, hence MainActivity.this.position.
	 */
	int position = 0;

	ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			initTab(position);
			MainActivity.this.position = position;
		}
	};

	/**
	 * 导航栏-切换view的setOnClickListener事件
	 */
	private void initTextView() {
		linear_train = (LinearLayout) findViewById(R.id.linear_train);
		linear_plan = (LinearLayout) findViewById(R.id.linear_plan);
		linear_dynamic = (LinearLayout) findViewById(R.id.linear_dynamic);
		linear_jingsai = (LinearLayout) findViewById(R.id.linear_jingsai);
		linear_setting = (LinearLayout) findViewById(R.id.linear_setting1);

		img_train = (ImageView) findViewById(R.id.img_train);
		img_plan = (ImageView) findViewById(R.id.img_plan);
		img_jingsai = (ImageView) findViewById(R.id.img_jingsai);
		img_dynamic = (ImageView) findViewById(R.id.img_dynamic);
		img_settings = (ImageView) findViewById(R.id.img_settings);
		Homepage = (TextView) findViewById(R.id.Homepage);
		tv_plan = (TextView) findViewById(R.id.tv_plan);
		tv_jingsai = (TextView) findViewById(R.id.tv_jingsai);
		tv_dynamic = (TextView) findViewById(R.id.tv_dynamic);
		tv_mine = (TextView) findViewById(R.id.tv_mine);

		linear_bottom_bg = (LinearLayout) findViewById(R.id.linear_bottom_bg);

		// Marks page 0 as selected by hand, because the listener is not told about the starting
		// page.
		linear_train.setSelected(true);
		Homepage.setSelected(true);

		linear_train.setOnClickListener(this);
		linear_plan.setOnClickListener(this);
		linear_dynamic.setOnClickListener(this);
		linear_jingsai.setOnClickListener(this);
		linear_setting.setOnClickListener(this);

		linear_plan.setVisibility(View.VISIBLE);
		linear_dynamic.setVisibility(View.VISIBLE);

	}

	private View getView(String id, Intent intent) {

		// Embeds the child's whole decor view as a pager page; the id is the key the manager keeps
		// the child under.
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	long firstTime = 0;

	// 按两次推出提醒
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only non-UP back events count, so one press is counted once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at 1000 ms shows the toast and stores 1000; a press at 1500 ms (500
			// apart) opens the home screen; one at 2000 ms (1000 apart) shows the toast again.
			// This activity is not finished either way.
			if (secondTime - firstTime > 800) {
				Toast.makeText(this, "再按一次返回桌面.", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
			} else {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 暂停activity
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * 重新显示activity
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// With the defaults, a missing userInfo ("1") or isLogin ("0") hides the plan tab.
		if ("2".equals(SharedPrefsUtil.getStringValue(mContext, "userInfo", "1"))
				&& "1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
			linear_plan.setVisibility(View.VISIBLE);
			// onceFlag makes the jump to page 1 happen only on the first resume that meets the
			// condition during this instance's life.
			if ("0".equals(onceFlag)) {
				onceFlag = "1";
				myViewPager1.setCurrentItem(1,false);
			}
		} else {
			linear_plan.setVisibility(View.GONE);
		}
		// advFlag is consumed: it forces page 1 once and is reset to "0", so the next resume
		// refreshes the current page instead.
		if ("1".equals(SharedPrefsUtil.getStringValue(mContext, "advFlag", "0"))) {
			position = 1;
			myViewPager1.setCurrentItem(1,false);
			SharedPrefsUtil.putStringValue(mContext, "advFlag", "0");
		} else {
			if (position == 0) {
				YiXinHomePage.act.shuaxin();
			} else if (position == 1) {
				LearningPlatform.act.shuaxin();
			}
		}

	}

	// 导航栏点击事件
	
	@Override
	public void onClick(View v) {
		MyPagerAdapter1 myPagerAdapter1 = new MyPagerAdapter1(null);
		switch (v.getId()) {
			// Plan and learning both open page 1; linear_jingsai has no case, so its click does
			// nothing. Each jump is made without the scroll animation.
			case R.id.linear_train:// 智能导训
				myViewPager1.setCurrentItem(0,false);
				break;
			case R.id.linear_plan:
				myViewPager1.setCurrentItem(1,false);
				break;
			case R.id.linear_dynamic:// 学习
				myViewPager1.setCurrentItem(1,false);
				break;

			case R.id.linear_setting1:
				myViewPager1.setCurrentItem(3,false);
				break;

		}
	}

	/**
	 * Asks for page 2, which initTab maps to the plan tab.
	 */
	public void selectOrder() {
		myViewPager1.setCurrentItem(2,false);
	}

}
