/*
 * Builds the app's main screen: four child activities are started inside this group, and their
 * window views become the pages of a swipeable pager, with a bottom bar of tabs kept in step with
 * the current page. Page indices 0 to 3 are fixed by the order in initPagerViewer and reused by
 * initTab, onClick, onResume and selectOrder. Each page change, and each resume, calls shuaxin()
 * through a static act field of the matching child, so those children must already have been
 * started by getView. A scan tab opens the QR scanner and routes valid results to
 * PreferenceDetails. Two back presses within 800 ms send the user to the home screen.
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
import com.solvovia.business.creditdynamics.activity.CreditDynamics;
import com.solvovia.business.creditknowledge.activity.CreditKnowledge;
import com.solvovia.business.homescreen.activity.YiXinHomePage;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.main.adapter.MyPagerAdapter1;
import com.solvovia.business.main.entity.MyViewPager;
import com.solvovia.business.main.entity.QRcodeClass;
import com.solvovia.business.preferencedetail.activity.PreferenceDetails;
import com.solvovia.business.settingActivity.activity.MinePage;
import com.solvovia.business.zxing.android.CaptureActivity;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录首页
 */
public class MainActivity3 extends ActivityGroup implements View.OnClickListener {
	LinearLayout linear_train, linear_plan, linear_sys, linear_dynamic, linear_jingsai, linear_setting,linear_bottom_bg;

	/**
	 * Request code for the scanner launched from the linear_sys tab, matched again in
	 * onActivityResult.
	 */
	private static int REQUEST_CODE_SCAN = 1133;
	private ImageView img_train, img_plan, img_dynamic, img_jingsai, img_settings;
	public static final int RESULT_MY_NUM = 111;
	private TextView Homepage, tv_plan, tv_jingsai, tv_dynamic, tv_mine;

	TabHost tabHost;
	MyViewPager myViewPager1;

	LocalActivityManager manager = null;
	/**
	 * Set to the latest created instance in onCreate, so other classes can reach this screen
	 * statically, for example to call selectOrder.
	 */
	public static MainActivity3 act = null;
	Context mContext;
	private String message_title1;

	private String message_title_news;

	private String userType;

	// 首次按下返回键时间
	long firstTime = 0;

	private int offset = 0;
	private int currIndex = 0;

	public ImageView text_dynamic, text_kecheng; // 新推哦时动态，课程
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StringUtil.setTm(this);
		this.setContentView(R.layout.activity1_main);
		act = this;
		mContext = MainActivity3.this;

		userType = getIntent().getStringExtra("userType");

		// The second argument is singleMode, so only one child activity is resumed at a time.
		// dispatchCreate must run before any child is started so that saved child state is handed
		// to them.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		text_dynamic = (ImageView) this.findViewById(R.id.text_dynamic);
		text_kecheng = (ImageView) this.findViewById(R.id.text_kecheng);
		// Tab views are looked up before the pager is built, and the page listener is attached
		// only afterwards, so the first tab's highlight comes from initTextView and not from
		// initTab.
		initTextView();
		initPagerViewer();
		myViewPager1.setOnPageChangeListener(onPageChangeListener);
		StringUtil.checkForPermission(mContext);
	}
	
	/**
	 * Mirrors the selected page index, and onResume reads it to refresh the visible child.
	 */
	int position = 0;

	ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The tabs are refreshed first and position is stored second, so during initTab the
			// field still holds the previous page.
			initTab(position);
			MainActivity3.this.position = position;
		}

	};

	// 初始化 tab
	private void initTab(int position) {
		// Indices 0 to 2 select fixed tabs, and any other value, including 3, selects the mine
		// tab. The jingsai tab is cleared in every branch and no page index ever selects it.
		if (position == 0) {
			// This only works if YiXinHomePage.act was set when getView started that child.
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
		} else if (position == 1) {
			CreditDynamics.act.shuaxin();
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
		} else if (position == 2) {
			CreditKnowledge.act.shuaxin();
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
			MinePage.actM.shuaxin();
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
	 * The order of adds fixes the page indices: 0 home, 1 dynamics, 2 knowledge, 3 mine.
	 */
	private void initPagerViewer() {

		myViewPager1 = (MyViewPager) findViewById(R.id.myViewPager1);

		ArrayList<View> list = new ArrayList<View>();

		Intent homeIntent = new Intent(mContext, YiXinHomePage.class);
		list.add(getView("HomeScreenActivity", homeIntent));

		Intent dynamicsIntent = new Intent(mContext, CreditDynamics.class);
		list.add(getView("CreditDynamics", dynamicsIntent));

		Intent knowledgeIntent = new Intent(mContext, CreditKnowledge.class);
		list.add(getView("CreditKnowledge", knowledgeIntent));

		Intent mineIntent = new Intent(mContext, MinePage.class);
		list.add(getView("SettingActivity", mineIntent));

		myViewPager1.setAdapter(new MyPagerAdapter1(list));
		myViewPager1.setCurrentItem(0);
	}

	private void initTextView() {
		linear_train = (LinearLayout) findViewById(R.id.linear_train);// 首页
		linear_plan = (LinearLayout) findViewById(R.id.linear_plan);
		linear_dynamic = (LinearLayout) findViewById(R.id.linear_dynamic);
		linear_jingsai = (LinearLayout) findViewById(R.id.linear_jingsai);
		linear_setting = (LinearLayout) findViewById(R.id.linear_setting1);// 我的
		linear_sys = (LinearLayout) findViewById(R.id.linear_sys);// 二维码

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
		linear_bottom_bg=(LinearLayout)findViewById(R.id.linear_bottom_bg);

		linear_train.setSelected(true);
		Homepage.setSelected(true);

		linear_train.setOnClickListener(this);
		linear_plan.setOnClickListener(this);
		linear_dynamic.setOnClickListener(this);
		// This tab opens the scanner rather than switching page.
		linear_sys.setOnClickListener(this);
		linear_jingsai.setOnClickListener(this);
		linear_setting.setOnClickListener(this);

	}

	// 加载子 activity 的view
	private View getView(String id, Intent intent) {
		// Starts or resumes the child under this id and returns its window's decor view, which
		// then becomes a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for request codes 0, 1 and 2 are passed on to MinePage, and code 1122 is
		// ignored.
		if (requestCode == 1 || requestCode == 0 || requestCode == 2) {
			MinePage.actM.onActivityResultMy(requestCode, resultCode, data);
		} else if (requestCode == 1122) {

		} else if (requestCode == REQUEST_CODE_SCAN) {
			// If the scanner returns no data, nothing happens.
			if (data != null) {
				String content = data.getStringExtra("codedContent");
				try {
					// Content that is not a JSON object throws, and the catch shows the same toast
					// as a wrong appid.
					JSONObject contentJson = new JSONObject(content);
					QRcodeClass qrCode = (QRcodeClass) JSONParseUtil.reflectObject(QRcodeClass.class,
							contentJson);
					// Only a code whose appid equals this fixed string opens PreferenceDetails,
					// passing its id and ewmFlag "1".
					if ("KLMY Community Credit Plus@2019".equals(qrCode.getAppid())) {

						Intent intent = new Intent();
						intent.putExtra("id", qrCode.getId());
						intent.putExtra("ewmFlag", "1");
						intent.setClass(this, PreferenceDetails.class);
						startActivity(intent);

					} else {
						Toast.makeText(mContext, "请扫描商户二维码", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(mContext, "请扫描商户二维码", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;

		// Back key events other than key-up are handled here and consumed. All other events go to
		// the default dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {

			long secondTime = System.currentTimeMillis();
			// Example: firstTime starts at 0, and a press at 10000 gives a gap over 800, so a
			// toast shows and firstTime becomes 10000. A press at 10500 gives a gap of 500 and
			// launches home. A press at 11000 gives a gap of 1000 and shows the toast again.
			if (secondTime - firstTime > 800) { // 如果两次按键时间间隔大于 800ms 则不退出
				Toast.makeText(this, "再按一次返回桌面.", Toast.LENGTH_SHORT).show();
				firstTime = secondTime; // 更改 firstTime
			} else { // 否则返回桌面
				// This activity is not finished; the home intent just moves it into the
				// background.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
		// An advFlag of "1" forces page 1 once and is then reset to "0", so later resumes keep the
		// user's page. If the page actually changes, setCurrentItem triggers onPageSelected.
		if ("1".equals(SharedPrefsUtil.getStringValue(mContext, "advFlag", "0"))) {
			position = 1;
			myViewPager1.setCurrentItem(1, false);
			SharedPrefsUtil.putStringValue(mContext, "advFlag", "0");
		} else {
			// The mine page, position 3, is not refreshed on resume.
			if (position == 0) {
				YiXinHomePage.act.shuaxin();
			} else if (position == 1) {
				CreditDynamics.act.shuaxin();
			} else if (position == 2) {
				CreditKnowledge.act.shuaxin();
			}
		}
	}

	@Override
	public void onClick(View v) {

		MyPagerAdapter1 myAdapter = new MyPagerAdapter1(null);
		switch (v.getId()) {
		case R.id.linear_train:
			myViewPager1.setCurrentItem(0, false);
			break;
		case R.id.linear_plan:
			myViewPager1.setCurrentItem(1, false);
			break;
		case R.id.linear_sys:
			Intent intent = new Intent(MainActivity3.this, CaptureActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SCAN);
			break;
		case R.id.linear_dynamic:
			myViewPager1.setCurrentItem(2, false);
			break;
		case R.id.linear_setting1:
			// The mine page is shown only when isLogin is "1". Otherwise LoginActivity opens and
			// the pager stays where it was.
			if ("1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
				myViewPager1.setCurrentItem(3, false);
			} else {
				Intent in = new Intent();
				in.setClass(MainActivity3.this, LoginActivity.class);
				startActivity(in);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Jumps to the home page without animation.
	 */
	public void selectOrder() {
		myViewPager1.setCurrentItem(0, false);
	}

}
