package com.solvovia.business.creditdynamics.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.entity.RegistDataL;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情
 * 
 */
public class CreditDynamicsDetail extends ListActivity {
	private String title;
	private String url;
	private TextView tv_title,tv_time,tv_readnum;
	private LinearLayout linear_yd;
	private WebView mWebView;// 网页显示
	private String riqi;
	private String id;
	private String monday;
	private String readnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_credit_dynamics_detail);
		bindData();
		bindListener();
		sendRequest();
	}
	public void back_bt(View view) {
		finish();
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void bindData() {
		linear_yd=(LinearLayout)findViewById(R.id.linear_yd);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_readnum=(TextView)findViewById(R.id.tv_readnum);
		Intent intent = getIntent();
		title=intent.getStringExtra("title");
		riqi=intent.getStringExtra("riqi");
		monday=intent.getStringExtra("monday");
		url=intent.getStringExtra("url");
		id=intent.getStringExtra("id");//文章编号id
		readnum=intent.getStringExtra("readnum");//阅读数
		tv_title.setText(title);
		tv_time.setText(riqi);
		tv_readnum.setText(readnum);
		if(!StringUtil.isEmpty(riqi)&&!StringUtil.isEmpty(readnum)){
			linear_yd.setVisibility(View.VISIBLE);
		}else{
			linear_yd.setVisibility(View.GONE);
		}
        mWebView=(WebView)findViewById(R.id.webview);
        if(StringUtil.isEmpty(url)){
        	mWebView.setVisibility(View.GONE);
        }else{
        	mWebView.setVisibility(View.VISIBLE);
           if(!url.contains("http")){//当只传文章编号时
        	   if(url.contains("www.")){
        		   url="https://"+url;
        	   }else{
        		   if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
          		    url="http://"+getString(R.string.server_IP) +":"+getString(R.string.server_port)+getString(R.string.server_context)+"/"+url+"?endpoint=android&&jmid="+
                           SharedPrefsUtil.getStringValue(mContext, "UserId", "");
        		   }else{
        			 url="http://"+getString(R.string.server_IP) +":"+getString(R.string.server_port)+getString(R.string.server_context)+"/"+url+"?endpoint=android";
        		   }
        	   }
		     }
          mWebView.getSettings().setJavaScriptEnabled(true); 
	      mWebView.loadUrl(url);
	      mWebView.setWebViewClient(new WebViewClient() {
			  @Override
			  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	if(url.contains("http://")){
			    		mWebView.loadUrl(url);
			    	}else if(url.contains("https://")){
			    		mWebView.loadUrl(url);
					}else if(url.contains("course://")){
					}
				    return true;
		  }
     });
}}

	@Override
	protected void bindListener() {
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// id comes from the extras, so it is null when the screen was opened without them.
		params.put("id", id);
		params.put("endpoint", "android");
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/xyplus/app", "readPolicy", params,
				RequestMethod.POST, RegistDataL.class);
	}

	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			RegistDataL registData = (RegistDataL) data;
			// The reply's success flag is checked, but nothing in it is used.
			if ("true".equals(registData.getSuccess())) {
			}
		}
	}
}
