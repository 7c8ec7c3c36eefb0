/*
 * Shows a splash screen, fetches the app theme and stores a theme number, then opens
 * LoginActivity. onCreate starts a background thread that waits two seconds and then requests
 * appTheme with themeHandler. themeHandler maps the theme name to the saved curTheme value. It
 * posts GOTO_MAIN_ACTIVITY to mHandler after 3000 ms when a welcome image is named, or after 1000
 * ms otherwise, including on a failed request or parse. mHandler starts LoginActivity and finishes
 * this one.
 */
package com.solvovia.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvovia.business.R;
import com.solvovia.business.login.entity.AppTheme;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 *启动欢迎页
 */
public class Welcome extends Activity {
	
	private LinearLayout welcome;//欢迎页布局
	private static final int GOTO_MAIN_ACTIVITY = 0;  //mHandler消息类型：跳转登录页  
	private ImageView img_welcome;
	ImageLoader imageloader;
	int imageId[]={R.drawable.welcome_page_xw};//默认欢迎页
	
	/**
	 *  启动欢迎页
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏  
		setContentView(R.layout.welcome);//引入布局
		// The request thread is started before the views below are looked up; its two-second sleep
		// comes before the request is sent.
		getServiceData();
		welcome = (LinearLayout) this.findViewById(R.id.welcome_bag1);//显示欢迎界面
		img_welcome=(ImageView) this.findViewById(R.id.img_welcome);
		imageloader=new ImageLoader(this);
		Intent intent=getIntent();
		// Stores auto as "1" and copies the launching intent's extra string, which is null when
		// the intent carries none.
		SharedPrefsUtil.putStringValue(getApplicationContext(), "auto", "1");
		SharedPrefsUtil.putStringValue(getApplicationContext(), "extra",intent.getStringExtra("extra"));
	}
	 protected Handler themeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {//判断标志位
			case 1:
				try {
				// The reply text is wrapped in braces before parsing, so it is expected to hold
				// JSON members without the enclosing object.
				AppTheme appTheme= (AppTheme) JSONParseUtil.reflectObject(AppTheme.class, new JSONObject("{"+msg.obj.toString()+"}"));
				// default and any unrecognised theme map to 2, spring to 1 and newyear to 0.
				if("default".equals(appTheme.getTheme())){
					SharedPrefsUtil.putIntValue(Welcome.this.getApplicationContext(), "curTheme", 2);
				}else if("spring".equals(appTheme.getTheme())){
					SharedPrefsUtil.putIntValue(Welcome.this.getApplicationContext(), "curTheme", 1);
				}else if("newyear".equals(appTheme.getTheme())){
					SharedPrefsUtil.putIntValue(Welcome.this.getApplicationContext(), "curTheme", 0);
				}else{
					SharedPrefsUtil.putIntValue(Welcome.this.getApplicationContext(), "curTheme", 2);
				}
				// A non-empty welcome image name shows the bundled imageId[0] picture and
				// lengthens the wait to 3000 ms.
				if(!StringUtil.isEmpty(appTheme.getWelcomeImg())){
					img_welcome.setImageResource(imageId[0]);
					mHandler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, 3000);
				}else{
					mHandler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, 1000);
				}
				}catch(Exception e){
					mHandler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, 1000);//主题读取失败也跳转登录页
				}
				break;
			case 7://主题请求失败也跳转登录页
				mHandler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, 1000);
				break;
			}
		}
	};
	
	private void getServiceData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);//欢迎页停留两秒，不占主线程
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Runs on the background thread after the sleep; the reply is handed to
				// themeHandler.
				DataDao.getInstance().requestData(Welcome.this, themeHandler, ResultDataMethod.STRING,
						"/student/app/version2_0", "appTheme", null,
						 RequestMethod.POST,null);
			}
		});
		thread.start();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	} 
	/**
	 * 处理跳转登录页消息  
	 */
	private Handler mHandler = new Handler() {  
	
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);
			switch (msg.what) {   
			case GOTO_MAIN_ACTIVITY:  
				Intent intent = new Intent();  
				intent.setClass(Welcome.this, LoginActivity.class);  
				startActivity(intent);  
				finish();  
				break;  
			}  
		} 
	 
	};
}
