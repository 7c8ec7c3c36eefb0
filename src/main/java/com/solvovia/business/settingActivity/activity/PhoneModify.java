/*
 * Lets the user change the bound phone number. bindData fills the field from the "userInfo" JSON
 * kept in preferences. The submit click checks the number and calls sendRequest, which posts it to
 * the changePhone action; the reply reaches dataHandle through the base class handler. On success
 * the new phone is written back into the stored userInfo and the page closes; on failure the
 * server message is shown.
 */
package com.solvovia.business.settingActivity.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.RegistDataL;
import com.solvovia.business.login.entity.LoginUserInfo;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneModify extends ListActivity  {

	private Dialog noticeDialog;
	 private AlertDialog.Builder exiDialog = null;
	//界面控件
	private LoginUserInfo lui;
	private EditText newphone,newpw,newpw_sure;
	private ImageView img_mw,img_mw_s;
	private TextView pass_modify_submit,title_k;
	private TextView top_submit_bt;
	//界面参数
	private String newphonestr,newpassword,newpassword_sure;
	//显示密码
	private int mwFlag=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.phone_modify);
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
		newphone = (EditText) findViewById(R.id.newphone);

		top_submit_bt=(TextView) findViewById(R.id.pass_modify_submit);
		
		title_k=(TextView) findViewById(R.id.title_k);
		title_k.setText("修改手机号");
		
		
		try {
			// With no saved userInfo, the default "" makes the JSONObject constructor throw, so
			// the catch below leaves the field blank.
			JSONObject retCtnJsonObj = new JSONObject(SharedPrefsUtil.getStringValue(mContext, "userInfo", ""));
			lui = (LoginUserInfo) JSONParseUtil.reflectObject(LoginUserInfo.class,retCtnJsonObj); //JSON转对象
			if(!StringUtil.isEmpty(lui.getPhone())){
				newphone.setText(lui.getPhone());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void bindListener() {
		top_submit_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				newphonestr = newphone.getText().toString();

				if (StringUtil.isEmpty(newphonestr)){
					Toast.makeText(mContext, "新手机号不能为空！", Toast.LENGTH_SHORT).show();
				}else if(  !StringUtil.isEmpty(newphonestr)&& newphonestr.length()==11){
					sendRequest();
				}else {
					Toast.makeText(mContext, "新手机号格式不正确！", Toast.LENGTH_SHORT).show();
				}
			}});
	}

	protected void sendRequest() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone",newphonestr);
		
		DataDao.getInstance().requestData(PhoneModify.this, handler,
				ResultDataMethod.OBJECT, "/app/login", "changePhone", params,
				RequestMethod.POST, RegistDataL.class);
	}

	protected void dataHandle(Object data) {
		if (data != null) {
			RegistDataL registData = new RegistDataL((RegistDataL)data, null, null);
			// Success is the string "true" from getSuccess, unlike the "1" status checked on the
			// password page.
			if ("true".equals(registData.getSuccess())) {
				Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();
				
				if (lui == null) lui = new LoginUserInfo();
				lui.setPhone(newphonestr);

				// The stored userInfo is replaced by a JSON holding just these four keys, so the
				// next bindData reads the new phone back from it.
				JSONObject jo = new JSONObject();
				try
				{
					jo.put("user_name",lui.getUser_name());
					jo.put("phone",lui.getPhone());
					jo.put("orgname",lui.getOrgname());
					jo.put("file_name",lui.getFile_name());

					SharedPrefsUtil.putStringValue(mContext, "userInfo", jo.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

				finish();
			} else {
				Toast.makeText(mContext, registData.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}
	}


	
	
}
