/*
 * Walks a user through registration in three server steps, tracked by the shared flag field. When
 * et_idcode loses focus, its encrypted value is sent to getAppUserInfo, and the reply fills id,
 * token, name and phone and shows a masked name and number. Tapping tv_getyzm then requests
 * getRandCode and starts a 120-second countdown: a Timer posts ticks to countdownHandler. Tapping
 * tv_saveregister posts the typed code with id to register. dataHandle reads the replies, choosing
 * its branch by flag, and shows any non-RegistData reply, such as the registerTips text, in
 * tv_tsnr.
 */
package com.solvovia.business.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.login.entity.UserInfoClass;
import com.solvovia.sdk.activity.ListActivity;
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

import org.json.JSONObject;

public class Registered extends ListActivity {

	private ImageView img_back;
	private LinearLayout linear_hqyzm;
	/**
	 * id, token and phone stay null until a successful getAppUserInfo reply sets them, and the
	 * click handlers depend on that order; for example, tv_getyzm refuses to start while phone is
	 * empty.
	 */
	private String token,id,name,phone,yzm;
	private EditText et_idcode,et_name,et_yzm;
	private TextView tv_phone,tv_back,tv_saveregister,tv_getyzm,tv_tsnr,tv_yhxy;
	/**
	 * focus records that et_idcode has gained focus, so only a loss that follows a gain triggers a
	 * lookup. flag names the request awaiting a reply (1 lookup, 2 code, 3 register, 0 none); each
	 * new request overwrites it, so the latest call decides how the next RegistData is read.
	 */
	private int focus=0,flag=0;
	Timer timer ;
	TimerTask timerTask;
	/**
	 * Remaining countdown seconds; set to 120 when a code is requested and decremented once per
	 * tick.
	 */
	int second=-1;
	static int minute=-1;
	
	/**
	 * Created during activity construction, so it handles messages on that thread; this lets the
	 * Timer's background ticks update the views.
	 */
	Handler countdownHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==112){
				// With second at 120, the first tick shows 119 and the 119th tick after it shows
				// 0; only the next tick, about 120 s after the start, stops the timer and
				// re-enables the button.
				if(second==0){
					if(timer!=null){
						timer.cancel();
						timer=null;
					}
					if(timerTask!=null){
						timerTask=null;
					}
					tv_getyzm.setEnabled(true);
					tv_getyzm.setText("重新发送");
					linear_hqyzm.setBackgroundResource(R.drawable.icon_yx_zc_yzm_u);
				}else{
					second--;
					if(second>=10){
						tv_getyzm.setText(second+"(秒)");
					}else{
						tv_getyzm.setText(" "+second+"(秒)");
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_xml_registered);
		this.bindData();
		this.bindListener();
		this.registerTips();
	}
	
	@Override
	protected void bindData() {
		img_back=(ImageView)this.findViewById(R.id.img_back);
		linear_hqyzm=(LinearLayout)this.findViewById(R.id.linear_hqyzm);
		et_idcode=(EditText)this.findViewById(R.id.et_idcode);
		tv_phone=(TextView)this.findViewById(R.id.tv_phone);
		tv_back=(TextView)this.findViewById(R.id.tv_back);
		tv_saveregister=(TextView)this.findViewById(R.id.tv_saveregister);
		tv_getyzm=(TextView)this.findViewById(R.id.tv_getyzm);
		et_name=(EditText)this.findViewById(R.id.et_name);
		et_yzm=(EditText)this.findViewById(R.id.et_yzm);
		tv_tsnr=(TextView)this.findViewById(R.id.tv_tsnr);
		tv_yhxy=(TextView)this.findViewById(R.id.tv_yhxy);
		// Each link is a ClickableSpan over its whole text that opens Instructions with flag "1"
		// or "2" and is drawn in blue.
		SpannableString agreementLink = new SpannableString("《用户协议》");
		agreementLink.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("flag", "1");
				intent.setClass(Registered.this, Instructions.class); 
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLUE);
			}
		}, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString privacyLink = new SpannableString("《隐私政策》");
		privacyLink.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("flag", "2");
				intent.setClass(Registered.this, Instructions.class); 
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLUE);
			}
		}, 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_yhxy.setText("完成账号注册表示您已阅读并同意");
		tv_yhxy.append(agreementLink);
		tv_yhxy.append(privacyLink);
		// Without LinkMovementMethod the appended spans would be drawn but would not respond to
		// taps.
		tv_yhxy.setMovementMethod(LinkMovementMethod.getInstance()); 
	}
	
	@Override
	protected void bindListener() {
		tv_getyzm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// phone is filled only from a lookup reply, so this check fails until et_idcode
				// has been looked up; a value that is not exactly 11 characters is also refused.
				if(StringUtil.isEmpty(phone)){
					Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
				}else if(phone.length()!=11){
					Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				}else{
					// The countdown starts and the button is disabled before the request is sent,
					// so further taps do nothing while it runs.
					second=120;
					timerTask=new TimerTask() {
		                public void run() {
		                    Message msg = new Message();  
		                    msg.what = 112;  
		                    countdownHandler.sendMessage(msg);
		                }  
		            };  
		            timer = new Timer();
		            timer.schedule(timerTask, 0, 1000);
		            tv_getyzm.setEnabled(false);
		            linear_hqyzm.setBackgroundResource(R.drawable.icon_yx_zc_yzm_s);
				    getRandCode();
				}
            }
		});
		
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_saveregister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtil.isEmpty(et_yzm.getText().toString())){
					Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				}else{
					saveRegister();
				}
			}
		});
		
		et_idcode.setOnFocusChangeListener(new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus sets focus to 1; the following loss resets it to 0 and sends
				// exactly one lookup.
				if(hasFocus){
					focus=1;
				}else{
					if(focus==1){
						focus=0;
						sendRequest();
					}
				}
				
			}
		});
		
	}

	/**
	 * Sends the typed code together with the id from the lookup; if the lookup returned no id, id
	 * is still null here and is put in the map as is.
	 */
	protected void saveRegister() {
		flag=3;
		Map<String, String> params = new HashMap<String, String>();
		params.put("randCode", et_yzm.getText().toString());
		params.put("id", id);
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
				"/xyplus/app", "register", params, RequestMethod.POST, RegistData.class);
		
	}

	/**
	 * Requests plain text (STRING, no result class), so its reply is not a RegistData and ends up
	 * in tv_tsnr.
	 */
	protected void registerTips() {
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
				"/xyplus/app", "registerTips", null, RequestMethod.POST, null);
		
	}

	@Override
	protected void sendRequest() {
		flag=1;
		Map<String, String> params = new HashMap<String, String>();
		// If encryption throws, the trace is printed and the request goes out without idCode.
		try {
			params.put("idCode", StringUtil.AesEncrypt2(et_idcode.getText().toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
				"/xyplus/app", "getAppUserInfo", params, RequestMethod.POST, RegistData.class);
		
	}
	
	protected void getRandCode() {
		flag=2;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// The token from the lookup is sent under the key mobileno; without a token, only
			// loginFlag "0" is sent.
			if(!StringUtil.isEmpty(token)){
				params.put("mobileno", token);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("loginFlag", "0");
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
				"/xyplus/app", "getRandCode", params, RequestMethod.POST, RegistData.class);
		
	}

	@Override
	protected void dataHandle(Object data) {
		if(data!=null){
		if(data instanceof RegistData){
			RegistData registData=(RegistData)data;
			if("true".equals(registData.getSuccess())){
				// The whole success branch runs inside one try, so a parse or substring error
				// skips the rest of that branch and only prints the trace.
				try{
				if(flag==1){//获取身份信息
					flag=0;
					// getData is turned into a string and reparsed as JSON into UserInfoClass by
					// reflection.
					UserInfoClass userinfo= (UserInfoClass) JSONParseUtil.reflectObject(UserInfoClass.class, new JSONObject(registData.getData().toString()));
					if(!StringUtil.isEmpty(userinfo.getId())){
						id=userinfo.getId();
					}else{
						// A missing id only shows a message; token, name and number are still
						// applied.
						Toast.makeText(mContext, "未检测到您的备案信息，请先前往社区管理处报备", Toast.LENGTH_SHORT).show();
					}
					
					if(!StringUtil.isEmpty(userinfo.getToken())){
						token=userinfo.getToken();
					}
					
					if(!StringUtil.isEmpty(userinfo.getName())){
						name=userinfo.getName();//赋值真实姓名
						String realname = null;
						// Masks the name by length: "Li" (2) becomes "L*", 3 characters keep 1
						// plus "**", "Alexis" (6) becomes "Al***", 7 to 10 keep 4 plus "*****",
						// and longer names keep 7 plus "*****"; the unmasked name is kept in name.
						if(userinfo.getName().length()<=2){
							realname=userinfo.getName().substring(0,1)+"*";
						}else if(userinfo.getName().length()<=3){
							realname=userinfo.getName().substring(0,1)+"**";
						}else if(userinfo.getName().length()>3&&userinfo.getName().length()<=6){
							realname=userinfo.getName().substring(0,2)+"***";
						}else if(userinfo.getName().length()>6&&userinfo.getName().length()<=10){
							realname=userinfo.getName().substring(0,4)+"*****";
						}else{
							realname=userinfo.getName().substring(0,7)+"*****";
						}
						et_name.setText(realname);//赋值到姓名
					}
					
					if(!StringUtil.isEmpty(userinfo.getMobileno())){
						// Keeps the first four characters and everything from index 8, hiding
						// indexes 4 to 7: "12345678901" becomes "1234****901". The full number
						// goes to phone for the check before a code is requested.
						String mobileno=userinfo.getMobileno().substring(0,4)+"****"+userinfo.getMobileno().substring(8,userinfo.getMobileno().length());
						tv_phone.setText(mobileno);//赋值到手机号
						phone=userinfo.getMobileno();//赋值到手机号
					}else{
						Toast.makeText(mContext, "手机号不可用，请前往社区管理处修改您的登记信息", Toast.LENGTH_SHORT).show();
					}
					
				}else if(flag==2){//获取验证码
					flag=0;
					yzm=registData.getData().toString();//赋值验证码
				}else if(flag==3){//注册
					// Stores the lookup token, returns result code 1126 with the full number to
					// the caller and closes the screen; the server message is still shown after
					// finish.
					SharedPrefsUtil.putStringValue(mContext, "token", token);//保存token
					setResult(1126, new Intent().putExtra("mobileno", phone));//LoginActivity随即登录
					finish();
					flag=0;
					Toast.makeText(mContext, registData.getMsg(), Toast.LENGTH_SHORT).show();
					
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// For any reply whose success is not "true", the server message is shown and flag
				// is left unchanged.
				Toast.makeText(mContext, registData.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else{
			// Non-RegistData replies are shown as they are; "无" is shown if converting one fails.
			try{
				tv_tsnr.setText(data.toString());//获取提示内容
			}catch(Exception e){
				tv_tsnr.setText("无");//获取提示内容
			}
		}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			// Stops the countdown when the screen is destroyed, so the timer posts no further
			// ticks.
			timer.cancel();//离开页面时停止倒计时
			timer=null;
		}
	}

}
