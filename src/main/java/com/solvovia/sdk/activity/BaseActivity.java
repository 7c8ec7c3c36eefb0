/*
 * Base for screens. onCreate registers the activity with AppManager, hides the title bar and
 * builds the login-expired and error dialogs up front, and onDestroy unregisters it. Subclasses
 * post results to the shared handler. For what 1 and 2 it checks for a login-expired reply before
 * forwarding to dataHandle. For what 7, or when an exception is thrown, it forwards null. Any
 * other what shows the server error dialog. Subclasses supply the request, view, listener, binding
 * and data-handling steps through the abstract methods.
 */
package com.solvovia.sdk.activity;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Built once in init and reused. unLoginDialog2, by contrast, is rebuilt on each other-device
	 * message.
	 */
	private AlertDialog.Builder unLoginDialog = null;
	private AlertDialog.Builder unLoginDialog2 = null;
	private AlertDialog infoDialog = null;
	private AlertDialog alertDialog;
	private Integer info_flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// requestWindowFeature must run before any content view is set, so subclasses must call
		// super.onCreate before setContentView.
		this.HideTitleBar();
		init();
	}
	private Handler updateHandler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			update();
			// Once posted, run re-posts itself every 5000 ms, so it keeps repeating until
			// onDestroy removes the callbacks.
			updateHandler.postDelayed(this, 5000);// 每隔5s执行
		}
	};
	protected void update() {
		KeyguardManager kgm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// True while the lock screen restricts input. Each branch only writes a verbose log line.
		if(kgm.inKeyguardRestrictedInputMode())  {
			Log.v("---------------->", "1111111111111111111111111111");
		}else{
			Log.v("---------------->", "222222222222222222222222222222222");
		}
	}
	private void init() {

		unLoginDialog = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_info).setTitle("系统提示")
				.setMessage("你登录的用户信息已过期，请重新登录或者退出系统！");
		// Exit goes through exitSys. The other button opens LoginActivity and does not call finish
		// on this one.
		unLoginDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitSys();
			}
		});
		unLoginDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(BaseActivity.this, LoginActivity.class);
				BaseActivity.this.startActivity(intent);
			}
		});
		// 添加选择按钮并注册监听
		infoDialog = new AlertDialog.Builder(this)
				// 设置浮动显示的标题
				.setTitle("系统提示")
				// 设置显示的图标
				.setIcon(R.drawable.dialog_info)
				// 添加按钮
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Ends the process directly, whereas exitSys first sends the user to the
						// home screen.
						System.exit(0);
					}
				}).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(BaseActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}).create();
		// The message is set on the created dialog, after create, and the same text is reused
		// every time the dialog is shown.
		infoDialog.setMessage(getString(R.string.request_server_error_msg));

		alertDialog = new AlertDialog.Builder(this)
				// 设置浮动显示的标题
				.setTitle("系统提示")
				// 设置显示的图标
				.setIcon(R.drawable.dialog_info).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}

	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any exception thrown in the branches, including one from dataHandle, lands in the
			// catch block and ends in dataHandle(null).
			try {
				info_flag = 1;
				switch (msg.what) {
				case 1:
					if (msg.obj instanceof RegistData) {
						RegistData data = new RegistData((RegistData) msg.obj, null, null);
						// When MSG is 未登录, the stored isLogin flag becomes "0". The object still
						// goes through the checks below.
						if ("未登录".equals(data.getMSG())) {
							SharedPrefsUtil.putStringValue(BaseActivity.this, "isLogin", "0");
						}
					}
					// toString decides the branch. Exactly "unLogin" shows the reused dialog. Text
					// containing the other-device message builds a fresh dialog. Anything else,
					// null included, goes to dataHandle.
					if (msg.obj != null && msg.obj.toString().equals("unLogin")) {

						unLoginDialog.show();
					} else if (msg.obj != null && msg.obj.toString().contains("您的账号已在其他地方登录")) {
						unLoginDialog2 = new AlertDialog.Builder(BaseActivity.this).setIcon(R.drawable.dialog_info)
								.setTitle("系统提示").setMessage("此账号已在其他设备登录！");
						unLoginDialog2.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								exitSys();
							}
						});
						unLoginDialog2.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(BaseActivity.this, LoginActivity.class);
								BaseActivity.this.startActivity(intent);
							}
						});
						unLoginDialog2.show();
					} else {
						dataHandle(msg.obj);
					}
					break;
				// Same as case 1 but without the RegistData and other-device checks.
				case 2:
					if (msg.obj != null && msg.obj.toString().equals("unLogin")) {

						unLoginDialog.show();
					} else {
						dataHandle(msg.obj);
					}
					break;
				case 7:
					// what 7 is handled like the catch block: info_flag is set to 0 and dataHandle
					// gets null.
					info_flag = 0;
					dataHandle(null);
					break;
				default:
					// Any other what shows the prepared server error dialog, and dataHandle is not
					// called.
					infoDialog.show();
				}

			} catch (Exception e) {
				info_flag = 0;
				dataHandle(null);
			}
		}
	};

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void alertConnction() {
	}

	protected abstract void sendRequest();

	protected abstract void initViews();

	protected abstract void bindListener();

	protected abstract void bindData();

	protected abstract void dataHandle(Object obj);

	public void exitSys() {
		// Runs only when SDK_INT is above 7; on API 7 and below the method does nothing. The home
		// screen is started in a new task before System.exit ends the process.
		if (Build.VERSION.SDK_INT > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
		}
	}

	/**
	 * 隐藏系统的title。
	 */
	private void HideTitleBar() {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 5-second runnable so it does not keep running after the activity is destroyed.
		updateHandler.removeCallbacks(runnable);
		// Pairs with addActivity in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}
}
