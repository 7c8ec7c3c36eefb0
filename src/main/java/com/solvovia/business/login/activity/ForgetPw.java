/*
 * Runs the forgot-password screen, where the user enters an account, an 11-character phone number,
 * a verification code and a new password. Asking for a code checks the phone, starts a 60-second
 * countdown on the button and posts backSendCode. Submitting checks every field and posts
 * getBackPwd. Both requests go to /app/mycenter with the same per-screen uniqueCode. dataHandle
 * reads a RegistData reply and uses zcFlag to tell a password-change reply from a code reply. A
 * Timer thread drives the countdown by posting messages, and countdownHandler alone changes the
 * button.
 */
package com.solvovia.business.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 忘记密码
 */
public class ForgetPw extends ListActivity {

	private EditText nameField;// 输入手机号码
	private EditText pswField2;// 输入验证码
	private EditText pswField3;// 输入新密码
	private EditText nameApp;
	private TextView regist_submit_tv;// 立即提交按钮
	private TextView title_k;// 标题
	private TextView tv_getyzm;
	private ImageView img_xsmm;
	private Button regist_submit;
	private LinearLayout linear_hqyzm;
	/**
	 * 0 means the next tap on img_xsmm masks the new password; 1 means the next tap reveals it.
	 */
	private int clickFlag = 0;
	/**
	 * Set to 1 just before the password-change request and reset to 0 when its reply is handled;
	 * while it is 0, any reply is treated as one for the code request.
	 */
	private int zcFlag = 0;
	/**
	 * Random for each screen instance and sent as uniqueCode with both requests, so the code
	 * request and the later password change carry the same value.
	 */
	private String uuStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_forgetpw);
		bindData();
		bindListener();
	}

	public void back_bt(View v) {
		this.finish();
	}

	@Override
	protected void bindData() {
		uuStr = UUID.randomUUID().toString();
		img_xsmm = (ImageView) findViewById(R.id.img_xsmm);
		pswField3 = (EditText) findViewById(R.id.pswField3);
		nameField = (EditText) findViewById(R.id.nameField);
		pswField2 = (EditText) findViewById(R.id.pswField2);
		nameApp = (EditText) findViewById(R.id.nameApp);
		regist_submit = (Button) findViewById(R.id.regist_submit);
		tv_getyzm = (TextView) findViewById(R.id.tv_getyzm);
		regist_submit_tv = (TextView) findViewById(R.id.regist_submit_tv);
		title_k = (TextView) findViewById(R.id.title_k);
		linear_hqyzm = (LinearLayout) findViewById(R.id.linear_hqyzm);
		title_k.setText("忘记密码");
	}

	@Override
	protected void bindListener() {
		// 立即提交按钮
		regist_submit_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first failure is shown; the phone must be
				// exactly 11 characters and the new password 6 to 20 characters inclusive, so 5
				// characters is rejected.
				if (StringUtil.isEmpty(nameField.getText().toString())) {
					Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (StringUtil.isEmpty(pswField2.getText().toString())) {
					Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (nameField.getText().toString().length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_SHORT)
							.show();
				} else if (StringUtil.isEmpty(pswField3.getText().toString())) {
					Toast.makeText(mContext, "新密码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} 
				else if(pswField3.length()<6||pswField3.length()>20)
				{
					Toast.makeText(mContext, "输入密码长度6-20位！", Toast.LENGTH_SHORT)
					.show();
				}
				else {
					// Marks the pending reply as a password-change reply before the request goes
					// out, so dataHandle can tell it apart.
					zcFlag = 1;
					sendRequest();
				}
			}
		});
		// 密码切换
		img_xsmm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickFlag == 0) {
					pswField3
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					clickFlag = 1;
				} else {
					pswField3
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					clickFlag = 0;
				}
			}
		});
		// 获取验证码
		tv_getyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(nameField.getText().toString())) {
					Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (nameField.getText().toString().length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Counting starts from 60; the first tick comes at once and shows 59, so the
					// button reads 59 down to 0 over about a minute.
					second = 60;
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 112;
							countdownHandler.sendMessage(message);
						}
					};
					timer = new Timer();
					// Timer runs on its own thread, so it only posts message 112; countdownHandler changes
					// the TextView on the thread that created it.
					timer.schedule(timerTask, 0, 1000);
					// Disabled so no new code can be asked for while the countdown runs;
					// countdownHandler enables it again.
					tv_getyzm.setEnabled(false);
					getYZM();
				}
			}
		});
	}

	Timer timer;
	TimerTask timerTask;
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 112) {
				// Reached on the tick after 0 is shown: the timer is cancelled and the button
				// becomes usable again with retry text.
				if (second == 0) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}
					tv_getyzm.setEnabled(true);
					tv_getyzm.setText("重新获取验证");
				} else {
					second--;
					if (second >= 10) {
						tv_getyzm.setText(second + "(秒)");
					} else {
						// A leading space pads single-digit values such as 9 to the width of
						// two-digit ones.
						tv_getyzm.setText(" " + second + "(秒)");
					}
				}
			}
		}
	};
	static int minute = -1;
	/**
	 * 倒计时剩余秒数，每个页面各有一份
	 */
	int second = -1;

	protected void getYZM() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginCode", nameApp.getText().toString());
		params.put("phone", nameField.getText().toString());
		params.put("uniqueCode", uuStr);
		// The reply goes to handler, not countdownHandler; countdownHandler only serves the countdown.
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/app/mycenter", "backSendCode",
				params, RequestMethod.POST, RegistData.class);
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginCode", nameApp.getText().toString());
		params.put("phone", nameField.getText().toString());
		params.put("randomCode", pswField2.getText().toString());
		params.put("newPwd", pswField3.getText().toString());
		params.put("uniqueCode", uuStr);
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/app/mycenter", "getBackPwd",
				params, RequestMethod.POST, RegistData.class);
	}

	@Override
	protected void dataHandle(Object result) {
		// instanceof is false for null, so the null test adds nothing; the reply is wrapped in a
		// new RegistData built from it before its status is read.
		if (result != null && result instanceof RegistData) {
			RegistData registData = new RegistData((RegistData) result, null,
					null);
			// STATUS "1" means success; a successful code request (zcFlag 0) shows nothing, while
			// a successful password change shows a toast and closes the screen.
			if ("1".equals(registData.getSTATUS())) {
				if (zcFlag == 1) {
					zcFlag = 0;
					Toast.makeText(mContext, "修改密码成功！", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			} else {
				if (zcFlag == 1) {
					zcFlag = 0;
					Toast.makeText(mContext,
							"修改密码失败！" + registData.getMSG(), Toast.LENGTH_SHORT)
							.show();
				} else {
					// With zcFlag 0, a failed reply is taken as a failed code request.
					Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the Timer thread from posting ticks to a destroyed screen.
		if (timer != null) {
			timer.cancel();// 离开页面时停止倒计时
			timer = null;
		}
	}
}
