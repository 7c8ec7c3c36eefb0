/*
 * Shows the same ad detail layout as AdvInfoDetail, but all setup runs in bindListener, which
 * onCreate calls once. The curFlag field and the stored url let the back button return to the
 * starting page once before closing. There is no progress bar; instead the WebView is re-measured
 * after every page finishes. With no URL, a placeholder image is scaled to the full screen width.
 */
package com.solvovia.business.homescreen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.util.StringUtil;

import java.io.InputStream;

public class AdvInfoDetailN extends ListActivity {
	private TextView topTv;
	private RelativeLayout app_main_bg;
	private WebView mWebView;
	private ImageView adv_img;
	private ScrollView sv_top;
	/**
	 * Holds the starting URL after bindListener has completed it. back_bt reloads it to leave a
	 * followed link.
	 */
	String url;
	/**
	 * 0 means the starting page is shown, and 1 means a link was followed. Only one level is
	 * tracked: after any number of link taps, one back press returns to url and the next one
	 * closes the screen.
	 */
	private int curFlag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xml_advinfodetail);
		sv_top=(ScrollView)findViewById(R.id.sv_top);
		mWebView = (WebView) findViewById(R.id.webview);
		
		bindListener();
	}
	 /**
     * 点击事件
     * 
     * @param view
     */
    public void back_bt(View view) {
    	// For example: open the screen (flag 0), tap a link (flag 1), press back to reload url
    	// (flag 0), then press back again and finish.
    	if(curFlag==1){
    		curFlag=0;
    		mWebView.loadUrl(url);
    	}else{
    		finish();
    	}
    	
    }
	@Override
	protected void bindData() {
		InputStream is = getResources().openRawResource(R.drawable.jifengz);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		adv_img = (ImageView) findViewById(R.id.adv_img);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Unlike AdvInfoDetail, the image spans the whole screen width. On a 720-pixel screen, a
		// 360x180 bitmap becomes 720x360.
		int screenWidth = dm.widthPixels;

		Bitmap bmp = null;
		try {
			 bmp = Bitmap.createScaledBitmap(bm, screenWidth,
					 bm.getHeight() * screenWidth / bm.getWidth(), true);
	        adv_img.setImageBitmap(bmp);
		} catch (Exception e) {
			 
		}
		 if (bm != null && bm != bmp && !bm.isRecycled()) {// 宽度不变时 bmp 就是 bm，正在显示
	        	 bm.recycle(); 
	         }  
	        System.gc(); 
	}
	@Override
	protected void bindListener() {
		topTv = (TextView) findViewById(R.id.topTv);
		StringUtil.InitTheme(mContext, findViewById(R.id.app_main_bg));
		
		 Intent intent=getIntent();
		 url=intent.getStringExtra("advUrl");//当前url
		 String advName=intent.getStringExtra("advName");
		 topTv.setText(advName);
		 TextView tv_switch=(TextView)findViewById(R.id.tv_switch);
		 tv_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		 // The extra is read again here. An empty or missing value hides the WebView and goes
		 // straight to bindData, leaving url unused.
		 if(StringUtil.isEmpty(intent.getStringExtra("advUrl"))){
			 mWebView.setVisibility(View.GONE);
			 bindData();
		 }else{
			 mWebView.setVisibility(View.VISIBLE); 
			 if(!url.contains("http")){
				 url=	"http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)
							+getString(R.string.server_context)+(url.startsWith("/")?"":"/")+url;
			 }
	        mWebView.getSettings().setJavaScriptEnabled(true);
	        mWebView.loadUrl(url);
	        mWebView.setWebViewClient(new WebViewClient() {
	            @Override
	            public void onPageFinished(WebView view, String url) {
	            	super.onPageFinished(view, url);
	            	// 获取webview 内容的高度
	            	int w = View.MeasureSpec.makeMeasureSpec(0,
	            	View.MeasureSpec.UNSPECIFIED);
	            	int h = View.MeasureSpec.makeMeasureSpec(0,
	            	View.MeasureSpec.UNSPECIFIED);
	            	// 重新测量
	            	mWebView.measure(w, h);
	            	}
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // curFlag is set before loading, so back_bt knows to return to url. Non-http
	                // URLs leave the flag unchanged, and all URLs return true so the WebView never
	                // navigates by itself.
	                if (url.contains("http://") || url.contains("https://")) {
	                	curFlag=1;
	                    mWebView.loadUrl(url);
	                }else if(url.contains("course://")){
	                }
	                return true;
	            }
	        });
		 }
		
	}
	@Override
	protected void sendRequest() {
	}
	@Override
	protected void dataHandle(Object obj) {
	}

}
