/*
 * Lets a signed-in user change the password. onCreate inflates the layout. bindData finds the
 * three password fields and applies the saved show/hide state, and bindListener wires the two eye
 * icons and the submit button. A valid submit makes sendRequest post the old and new password to
 * the pwdUpdate action, and the reply comes back through the base class handler into dataHandle. A
 * status of "1" shows a dialog whose only button opens LoginActivity and closes this page; any
 * other reply shows an error toast. The show/hide choice is kept under the "mw" preference key, so
 * it carries over to later visits.
 */
package com.solvovia.business.settingActivity.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordModify extends ListActivity  {

	/**
	 * Built from exiDialog in dataHandle only after a successful change;
	 * setCanceledOnTouchOutside(false) keeps it up until the re-login button is pressed.
	 */
	private Dialog noticeDialog;
	 private AlertDialog.Builder exiDialog = null;
	//界面控件
	private EditText oldpw,newpw,newpw_sure;
	private ImageView img_mw,img_mw_s;
	private TextView pass_modify_submit,title_k;
	private TextView top_submit_bt;
	//界面参数
	private String oldpassword,newpassword,newpassword_sure;
	//显示密码
	private int mwFlag=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.password_modify);
		StringUtil.InitTheme(mContext,
				this.findViewById(R.id.app_main_bg));
		bindData();
		bindListener();
	}
	/**
	 * 返回
	 */
	public void back_bt(View v){
		finish();
	}
	
	protected void bindData() {
		oldpw = (EditText) findViewById(R.id.oldpassword);
		newpw = (EditText) findViewById(R.id.newpassword);
		newpw_sure = (EditText) findViewById(R.id.newpassword_sure);
		img_mw = (ImageView) findViewById(R.id.img_mw);
		img_mw_s = (ImageView) findViewById(R.id.img_mw_s);
		// top_submit_bt is the view that gets the submit listener in bindListener, so bindData
		// must run first or that call meets a null field.
		top_submit_bt=(TextView) findViewById(R.id.pass_modify_submit);
		
		title_k=(TextView) findViewById(R.id.title_k);
		title_k.setText("修改密码");
		
		// With no stored value the default 0 keeps the fields masked.
		mwFlag = SharedPrefsUtil.getIntValue(mContext, "mw", 0);
		
		if (mwFlag == 0) {
			// 未显示
			img_mw.setVisibility(View.VISIBLE);
			img_mw_s.setVisibility(View.GONE);
			oldpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newpw_sure.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			// 显示文字
			img_mw.setVisibility(View.GONE);
			img_mw_s.setVisibility(View.VISIBLE);
			oldpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			newpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			newpw_sure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}
	
	protected void bindListener() {
		pass_modify_submit =(TextView) findViewById(R.id.pass_modify_submit);
		
		//显示密码
		img_mw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldpw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				newpw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				newpw_sure.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				img_mw.setVisibility(View.GONE);
				img_mw_s.setVisibility(View.VISIBLE);
				// Storing 1 makes bindData open the fields unmasked next time; the hide listener
				// below writes 0 back.
				SharedPrefsUtil.putIntValue(mContext, "mw", 1);
			}});
		
		//隐藏密码
		img_mw_s.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    oldpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			    newpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			    newpw_sure.setTransformationMethod(PasswordTransformationMethod.getInstance());
				img_mw_s.setVisibility(View.GONE);
				img_mw.setVisibility(View.VISIBLE);
				SharedPrefsUtil.putIntValue(mContext, "mw", 0);
			}});
		
		top_submit_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldpassword = oldpw.getText().toString();
				newpassword = newpw.getText().toString();
				newpassword_sure = newpw_sure.getText().toString();
				
				// Checks run in order: any empty field, then a mismatch between the two new
				// entries, then lengths. For example, old "abc" with new "abcdef" twice passes,
				// since the old password may be 3–20 characters and the new one 6–20. New "abc12"
				// twice fails the length check.
				if (StringUtil.isEmpty(oldpassword)||
						 StringUtil.isEmpty(newpassword)||
						 StringUtil.isEmpty(newpassword_sure)){
					Toast.makeText(mContext, "输入新旧密码不能为空！", Toast.LENGTH_SHORT).show();
				}  else if (newpassword.equals(newpassword_sure)){
					if((newpassword_sure.length()>=6&&newpassword_sure.length()<=20)&&(oldpassword.length()>=3&&oldpassword.length()<=20)&&(newpassword.length()>=6&&newpassword.length()<=20)){
						sendRequest();
					}else{
						Toast.makeText(mContext, "输入密码长度6-20位！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "两次输入新密码不一致！", Toast.LENGTH_SHORT).show();
				}
			}});
	}

	protected void sendRequest() {

		// Only the old and new password go to the server; the confirmation copy is checked
		// locally.
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldPwd",oldpassword);
		params.put("newPwd",newpassword);
		
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/app/mycenter", "pwdUpdate", params,
				RequestMethod.POST, RegistData.class);
	}

	protected void dataHandle(Object data) {
		if (data != null) {
			// A plain-text reply (passwordre) is no RegistData: it goes on as an empty one, so the
			// check below can see it.
			RegistData reply = data instanceof RegistData ? (RegistData)data : new RegistData();
			RegistData registData = new RegistData(reply, null, null);
			// registData is built from reply through the three-argument constructor, and only a
			// STATUS equal to the string "1" counts as success.
			if ("1".equals(registData.getSTATUS())) {
				Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();
					exiDialog = new AlertDialog.Builder(PasswordModify.this)
				.setTitle("密码已修改，请重新登录！");
				exiDialog.setNeutralButton("重新登录",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								Intent in = new Intent();
								in.setClass(PasswordModify.this, LoginActivity.class);
								startActivity(in);
								finish();
								
								}
						});
				noticeDialog = exiDialog.create();
				 noticeDialog.setCanceledOnTouchOutside(false);
				noticeDialog.show();
			} else {
				// Tested on the raw data rather than registData, since the plain-text reply is
				// what carries this marker; every other failure shows the server's MSG.
				if ("passwordre".equals(data.toString())) {
					Toast.makeText(mContext, "原密码不正确！",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, registData.getMSG(),Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	
	
}
