/*
 * Shows a payment page that gets WeChat pay parameters from the server and hands them to the
 * WeChat SDK. onCreate creates the IWXAPI handle, wires the buttons and fires the unifiedorder
 * request at once. dataHandle then stores the returned data string in contentStr. The pay button
 * parses contentStr as JSON: when it has no "retcode" key, it fills a PayReq and sends it;
 * otherwise it shows retmsg. Two more buttons open a nearby-merchant web page and report whether
 * the installed WeChat supports payment.
 */
package com.solvovia.business.settingActivity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面
 *
 */

public class PayActivity extends ListActivity {

	//微信支付
	private String contentStr;
	/**
	 * Created in onCreate before any listener can fire; both the pay button and the support-check
	 * button use it.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_my);
		//微信支付
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		bindListener();
		// The order is requested at once so that contentStr is ready when the pay button is
		// pressed; a press before the reply arrives takes the "server request error" branch.
		sendRequest();
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void bindListener() {
		//检测附近商户信息
		final Button check_location_btn = (Button) findViewById(R.id.check_location_btn);
		check_location_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 附近商户信息
				Intent intent = new Intent();
	        	// The page URL carries the stored user id and the last saved latitude and
	        	// longitude, each empty when never stored, e.g. "...?userId=&lat=&lung=" on a
	        	// fresh install.
	        	intent.putExtra("advUrl", "/xyplus/V2/toMerchant"+"?userId=" + SharedPrefsUtil.getStringValue(mContext, "UserId", "") + "&lat=" + 
	        SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
	        	intent.putExtra("advName", "支付");
	        	intent.putExtra("contentId", "");
	        	intent.putExtra("release_date", "");
	        	intent.setClass(PayActivity.this,AdvInfoDetail.class);
	        	startActivity(intent);
			}});
		
		//支付按钮
		final Button appayBtn = (Button) findViewById(R.id.appay_btn);
		appayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去掉按钮点击
				Button payBtn = (Button) findViewById(R.id.appay_btn);
				// Re-enabled at the end of this same handler, and everything in between runs
				// synchronously, so the button stays disabled only while the request is built.
				payBtn.setEnabled(false);
				try {
					//获取content
					if(contentStr != null){
						JSONObject json = new JSONObject(contentStr);
						// A "retcode" key marks an error payload. Without it, each pay field is
						// read with getString, which throws on a missing key and lands in the
						// catch below.
						if(null != json && !json.has("retcode") ){
							PayReq req = new PayReq();
							req.appId			= json.getString("appid");
							req.partnerId		= json.getString("partnerid");
							req.prepayId		= json.getString("prepayid");
							req.nonceStr		= json.getString("noncestr");
							req.timeStamp		= json.getString("timestamp");
							req.packageValue	= json.getString("package");
							req.sign			= json.getString("sign");
							req.extData			= "app data"; // optional
							Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
							api.sendReq(req);
						}else{
							Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
							Toast.makeText(PayActivity.this, "返回错误"+json.getString("retmsg"), Toast.LENGTH_SHORT).show();
						}
					}else{
						Log.d("PAY_GET", "服务器请求错误");
						Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
					}
				} catch(Exception e){
					Log.e("PAY_GET", "异常："+e.getMessage());
					Toast.makeText(PayActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				//打开按钮点击
				payBtn.setEnabled(true);
			}});

		//检测是否支持微信
		final Button checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
		checkPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 570425345 为支持支付的最低微信 SDK 版本
				boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
				Toast.makeText(PayActivity.this, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();
			}});
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", SharedPrefsUtil.getStringValue(mContext, "UserId", ""));
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/V2",
				"unifiedorder", params, RequestMethod.POST, RegistData.class);
	}

	@Override
	protected void dataHandle(Object data) {
		if(data == null) {  
			return;  
		}  
		// Replies of any other type leave contentStr as it was.
		if(data instanceof RegistData) {
			RegistData rd = (RegistData)data;
			contentStr = rd.getData();
		}
	}
}
