/*
 * Drives a phone-number login screen where the user requests an SMS verification code and signs in
 * with it. User actions set up in initViews and bindListener end in DataDao requests, and each
 * request first stores a code in appflag. dataHandle reads appflag to pick how to read the reply:
 * "1" for version info, "3" for a verification code, and any other value for a login. Because
 * there is one appflag, a reply is read according to the most recent request sent. A Timer and
 * countdownHandler share the second field to run a 120-second resend countdown.
 */
package com.solvovia.business.login.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.demo.LocationApplication;
import com.solvovia.business.R;
import com.solvovia.business.login.entity.UserInfoClass;
import com.solvovia.business.settingActivity.entity.UpdateManager;
import com.solvovia.business.settingActivity.entity.VersionInfo;
import com.solvovia.business.updatamanage.UpdateManagerN;
import com.solvovia.sdk.activity.AppManager;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.db.DBUtil;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//登录界面
public class LoginActivity extends ListActivity {
	private TextView  tv_regist,tv_forgetpw;
	private ImageView rememberPw,hongyou;
	/**
	 * The remaining countdown seconds; -1 until a code is requested, then set to 120 and decreased
	 * once per timer tick.
	 */
	static int minute =-1;
	int second = -1;
	private Button sign, login;
	private LinearLayout linear_hqyzm;
	private EditText nameText, pswText;
	private ImageView img_del_name, img_del_pw;
	private String phone, yzm;
	private ListView listView;
	private RelativeLayout login_bg;
	private ImageView login_img_name, login_img_pw, login_bottom;
	private TextView viser_num, tv_getyzm,tv_back;
	private String phoneType,viserlocal;
	private String regist, reback;
	private ImageView img_back;
	private PackageManager manager;
	private PackageInfo info = null;
	private View CustomView;
	/**
	 * Selects the dataHandle branch for the next reply: "0" login, "1" version check, "3"
	 * verification code.
	 */
	private String appflag = "0";
	private AlertDialog alertDialog;
	private int flag = 0;
	private String tybe = "0";
	Timer timer;
	TimerTask timerTask;
	private UpdateManagerN mUpdateManagerN;
	private String address;
	/**
	 * Sent as loginFlag with a login. It stays "1" for normal logins and becomes "0" after a
	 * registration result comes back.
	 */
	private String loginFlag="1";
	private UpdateManager mUpdateManager;
	private int vFlag = 0;
	/**
	 * Mirrors the stored "rememberFlag" preference (1 = checked). It is written back to
	 * preferences on a successful login.
	 */
	private int rememberFlag = 0;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before bindListener, because the listeners use the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page1);
		initViews();
		bindListener();
		//百度地图
		boolean isPlayerInitSuccess = LocationApplication.isPlayerInitSuccess;
		//手机型号
		phoneType = Build.MODEL;
		manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version name is sent in the endpoint field of each login request.
		viserlocal = info.versionName;
	}

	private void getViser() {
		// Sets appflag to "1" so dataHandle reads the reply as a VersionInfo payload.
		appflag = "1";
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/app/mycenter", "androidVersion",null, RequestMethod.POST, RegistData.class);
	}

	public void bindData() {
	}

	/**
	 * 错误弹出框
	 * @param dialogWindows
	 * @return
	 */
    protected AlertDialog.Builder myBuilder(LoginActivity dialogWindows) {
		// CustomView is replaced on every call, so callers look up tv_con on it right after
		// showing the dialog to reach the view they just built.
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		CustomView = inflater.inflate(R.layout.dialog_comingsoon_qd, null);
		return builder.setView(CustomView);

	}

	//初始化界面
	public void initViews() {
		linear_hqyzm = (LinearLayout)findViewById(R.id.linear_hqyzm);
		tv_back = (TextView)findViewById(R.id.tv_back);
		tv_getyzm = (TextView) findViewById(R.id.tv_getyzm);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_forgetpw = (TextView) findViewById(R.id.tv_forgetpw);
		sign = (Button) findViewById(R.id.sign);
		nameText = (EditText) findViewById(R.id.nameField);
		pswText = (EditText) findViewById(R.id.pswField2);
		login = (Button) findViewById(R.id.login);
		img_del_name = (ImageView) findViewById(R.id.img_del_name);
		img_del_pw = (ImageView) findViewById(R.id.img_del_pw1);
		rememberPw = (ImageView) findViewById(R.id.rememberPw);
		img_back = (ImageView)findViewById(R.id.img_back);
		nameText.setHintTextColor(Color.parseColor("#EEEEEE"));
		pswText.setHintTextColor(Color.parseColor("#EEEEEE"));
		reback = getIntent().getStringExtra("reback");
		//获取是否被记住
		rememberFlag = SharedPrefsUtil.getIntValue(mContext,"rememberFlag",0);
		if(SharedPrefsUtil.getIntValue(mContext,"rememberFlag",0)==1){
			rememberPw.setImageResource(R.drawable.icon_checkbox_bg_fx_s);
		}else{
			rememberPw.setImageResource(R.drawable.icon_checkbox_bg_fx_u);
		}
		//忘记密码
		tv_forgetpw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ForgetPw.class);
				startActivity(intent);
			}
		});
		nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		pswText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		viser_num = (TextView) findViewById(R.id.viser_num);
		alertDialog = new AlertDialog.Builder(this).setTitle("系统提示").setIcon(R.drawable.dialog_info).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//获取用户名
		if (StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "loginname", ""))) {
			nameText.setText("");
		} else {
			nameText.setText(SharedPrefsUtil.getStringValue(mContext, "loginname", ""));
		}
		//获取密码
		if (StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "psw", ""))) {
			pswText.setText("");
		}
		//判断用户名不能为空
		if (!StringUtil.isEmpty(nameText.getText().toString())) {
			img_del_name.setVisibility(View.VISIBLE);
		} else {
			img_del_name.setVisibility(View.GONE);
		}
		//判断密码不能为空
		if (!StringUtil.isEmpty(pswText.getText().toString())) {
			img_del_pw.setVisibility(View.VISIBLE);
			login.setBackgroundResource(R.drawable.shape_maincolor_bk);
			login.setTextColor(Color.parseColor("#FFFFFF"));
			login.setEnabled(true);
		} else {
			login.setEnabled(false);
			img_del_pw.setVisibility(View.GONE);
			login.setBackgroundResource(R.drawable.shape_gray_bk);
			login.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	//关闭所有界面
	public void back_bt(View view){
		AppManager.getAppManager().finishAllActivity();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void bindListener() {
		//验证码
		tv_getyzm.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Only the length is checked, so any 11-character entry passes.
				if (StringUtil.isEmpty(nameText.getText().toString())) {
					Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
				} else if (nameText.getText().toString().length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				} else {
					// Starts a 120-second countdown. The task runs at once and then every 1000 ms
					// on the Timer thread and only posts message 112. countdownHandler makes the
					// UI changes on the thread that created it.
					second = 120;
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 112;
							countdownHandler.sendMessage(msg);
						}
					};
					timer = new Timer();// 初始化计时器
					timer.schedule(timerTask, 0, 1000);
					// The button stays disabled until the countdown ends or the code request
					// fails.
					tv_getyzm.setEnabled(false);
					getRandCode();
				}
			}
		});
		//返回
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//注册
		tv_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, Registered.class);
				// Registered is started with request code 1126, and onActivityResult checks for a
				// result code of 1126.
				startActivityForResult(intent, 1126);
			}
		});
		//记住密码
		rememberPw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The stored preference is toggled, not the field, and the new value is saved at
				// once. The field is updated too so a later login writes the same value.
				if(SharedPrefsUtil.getIntValue(mContext,"rememberFlag",0)==1){
					rememberFlag = 0;
					SharedPrefsUtil.putIntValue(mContext,"rememberFlag",0);
					rememberPw.setImageResource(R.drawable.icon_checkbox_bg_fx_u);
				}else{
					rememberFlag = 1;
					SharedPrefsUtil.putIntValue(mContext,"rememberFlag",1);
					rememberPw.setImageResource(R.drawable.icon_checkbox_bg_fx_s);
				}
			}
		});

		//登录事件
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!StringUtil.isEmpty(nameText.getText().toString()) && !StringUtil.isEmpty(pswText.getText().toString())) {
					//硬编码
					if("13000000000".equals(nameText.getText().toString()) &&
							"TEST_PASSWORD".equals(pswText.getText().toString())){
						SharedPrefsUtil.putStringValue(mContext, "loginname", "13000000000");
						finish();
					}
					// The password field's text is sent as the verification code (randCode).
					yzm = pswText.getText().toString();
					// Disabling the button blocks repeat submissions; dataHandle enables it again
					// once it reads a login reply.
					login.setEnabled(false);
					sendRequest();
				} else {
					alertDialog.setMessage(getString(R.string.nullInput));
					alertDialog.show();
				}
			}
		});
		nameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the look of the code button changes here; whether it can be clicked depends
				// on the countdown.
				if (s.length() > 0) {
					img_del_name.setVisibility(View.VISIBLE);
					tv_getyzm.setBackgroundResource(R.drawable.shape_gray_25b_bk);
					tv_getyzm.setPadding(11, 5, 11, 5);
				} else {
					tv_getyzm.setBackgroundResource(R.drawable.shape_gray_bk);
					img_del_name.setVisibility(View.GONE);
					tv_getyzm.setPadding(11, 5, 11, 5);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		pswText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The login button is enabled exactly when the code field holds text.
				if (s.length() > 0) {
					img_del_pw.setVisibility(View.VISIBLE);
					login.setBackgroundResource(R.drawable.shape_maincolor_bk);
					login.setTextColor(Color.parseColor("#FFFFFF"));
					login.setEnabled(true);
				} else {
					login.setEnabled(false);
					img_del_pw.setVisibility(View.GONE);
					login.setBackgroundResource(R.drawable.shape_gray_bk);
					login.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		img_del_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pswText.setText("");
			}
		});
		img_del_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameText.setText("");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Runs only when the returned intent is non-null and the result code is 1126. It logs
			// in straight away with the returned number, loginFlag "0" and an empty randCode.
			if (resultCode == 1126) {
				nameText.setText(data.getStringExtra("mobileno"));
				loginFlag="0";
				yzm="";
				login.setEnabled(false);
				login.setText("正在登录...");
				sendRequest();
			}
		}
	}
	/**
	 * 获取验证码
	 */
	protected void getRandCode() {
		// Setting appflag to "3" sends the reply to the verification-code branch of dataHandle.
		appflag = "3";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobileno", nameText.getText().toString());
		params.put("loginFlag","1");
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "getRandCode", params, RequestMethod.POST, RegistData.class);
	}

	public void sendRequest1() {
		// Logs in with the name from DBUtil and the stored "psw" preference, using the string
		// result type and not the screen fields.
		appflag = "0";
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginName", DBUtil.getUserName(mContext));
		params.put("password", SharedPrefsUtil.getStringValue(mContext, "psw", ""));
		params.put("isOnceLogin", "true");
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING, "/login", "loginApp", params, RequestMethod.POST, null);
	}

	public void sendRequest() {

		appflag = "0";
		Map<String, String> params = new HashMap<String, String>();

	//手机号
		params.put("mobileno", nameText.getText().toString());
		//登录场景
		params.put("loginFlag", loginFlag);
		//验证码
		params.put("randCode", yzm);
		//手机型号
		params.put("endpoint","android"+"-"+phoneType+"-"+viserlocal);
		// ANDROID_ID identifies the device in the "uuid" parameter.
		String uDiD = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		params.put("uuid", uDiD);

		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "login", params, RequestMethod.POST, RegistData.class);
	}

	/**
	 * A null reply is ignored. In the login branch, an object that is not a RegistData also leaves
	 * the login button disabled.
	 */
	protected void dataHandle(Object data) {
		if (data != null) {
			if (appflag.equals("1")) {

				RegistData rd = (RegistData) data;
				rd = new RegistData(rd, null, VersionInfo.class);
				manager = this.getPackageManager();
				try {
					info = manager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				String versionName = info.versionName;
				viser_num.setText("v" + versionName);
				// Only a newer server version starts UpdateManagerN. Equal names are skipped, and
				// VersionComparison must return 1 for (server, local).
				if (rd.getRetCtnJsonObj() instanceof VersionInfo) {
					VersionInfo vinfo = (VersionInfo) rd.getRetCtnJsonObj();
					StringUtil.checkForPermission(mContext);
					if (!versionName.equals(vinfo.getVersion_code())) {
						if (StringUtil.VersionComparison(vinfo.getVersion_code().toString(), versionName) == 1) {
							vFlag = 1;
							mUpdateManagerN = new UpdateManagerN(this, vinfo.getVersion_code(), vinfo.getFile_url(), vinfo.getRemark());
							mUpdateManagerN.checkUpdateInfo();
						}
					}
				}
			} else if ("3".equals(appflag)) {
				RegistData rd = (RegistData) data;
				flag = 0;
				// A failed request stops the countdown, resets the button text and shows the
				// server message in the custom dialog.
				if ("false".equals(rd.getSuccess())){
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}
					tv_getyzm.setEnabled(true);
					tv_getyzm.setText("发送验证码");
					AlertDialog dialog = myBuilder(LoginActivity.this).show();
					dialog.setCanceledOnTouchOutside(true);
					TextView tv_con = (TextView) CustomView.findViewById(R.id.tv_con);
					tv_con.setText(rd.getMsg());}
					else{
						// On success the returned data is kept in yzm, though the login click
						// later overwrites yzm with the field text.
						yzm = rd.getData().toString();
					}
			} else if (appflag.equals("2")) {
			} else {

				if (data instanceof RegistData) {
					RegistData rd = (RegistData) data;
					if ("true".equals(rd.getSuccess())) {
						try {

							// The data string is parsed into UserInfoClass by reflection; any
							// failure in this block shows "登录失败！".
							JSONObject userJson = new JSONObject(rd.getData().toString());
							UserInfoClass indexdate = (UserInfoClass) JSONParseUtil.reflectObject(UserInfoClass.class, userJson);
							if (!StringUtil.isEmpty(indexdate.getLogmsg())) {
								Toast.makeText(mContext, indexdate.getLogmsg(), Toast.LENGTH_SHORT).show();
							}
							//记住密码
							SharedPrefsUtil.putIntValue(mContext,"rememberFlag",rememberFlag);
							DBUtil.writeUserName(mContext, nameText.getText().toString());
							SharedPrefsUtil.putStringValue(mContext, "loginname", nameText.getText().toString());
							SharedPrefsUtil.putStringValue(mContext, "psw", pswText.getText().toString());
							SharedPrefsUtil.putStringValue(mContext, "isLogin", "1");
							SharedPrefsUtil.putIntValue(mContext, "firstFlag", 0);
							SharedPrefsUtil.putStringValue(mContext, "UserName", indexdate.getUserName());
							SharedPrefsUtil.putStringValue(mContext, "UserId", indexdate.getId());
							try {
								// The values read from "extra" are not used. A missing or empty
								// "extra" throws JSONException, which is caught here so the
								// activity still finishes.
								JSONObject extra = new JSONObject(SharedPrefsUtil.getStringValue(getApplicationContext(), "extra", ""));
								extra.get("type").toString();
								extra.get("id").toString();
							} catch (JSONException e) {
								e.printStackTrace();
							}

								finish();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mContext, "登录失败！", Toast.LENGTH_SHORT).show();
						}

					} else {
						// A rejected login resets the countdown the same way as a failed code
						// request, so a new code can be asked for at once.
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (timerTask != null) {
							timerTask = null;
						}
						tv_getyzm.setEnabled(true);
						tv_getyzm.setText("发送验证码");
						AlertDialog dialog = myBuilder(LoginActivity.this).show();
						dialog.setCanceledOnTouchOutside(true);
						TextView tv_con = (TextView) CustomView.findViewById(R.id.tv_con);
						tv_con.setText(rd.getMsg());

					}
					// Runs after both success and failure so the button can be used again.
					login.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity.
	 */
	Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 112) {
				// 改变UI
				if (second == 0) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}
					tv_getyzm.setEnabled(true);
					tv_getyzm.setText("重新发送");
				} else {
					second = second - 1;
					if (second >= 10) {
						tv_getyzm.setText(second + "(秒)");
					} else {
						// A leading space pads one-digit values, so "9(秒)" shows as " 9(秒)".
						tv_getyzm.setText(" " + second + "(秒)");
					}
				}
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops further ticks from posting to countdownHandler after the activity
		// is gone.
		if (timer != null) {
			timer.cancel();// 离开页面时停止倒计时
			timer = null;
		}
	}
}
