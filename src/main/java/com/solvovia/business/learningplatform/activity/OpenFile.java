/*
 * Shows a courseware item's written content in a WebView and reports study progress to the server
 * once a minute while the screen is open. onCreate reads four ids from the launching Intent, then
 * bindListener builds the content address from coursewareId, makes it absolute with the server
 * address held in string resources, and loads it with JavaScript on. A self-rescheduling Runnable
 * on timerHandler posts saveStudyRecord with the same ids every TIME milliseconds, and onDestroy
 * removes it.
 */
package com.solvovia.business.learningplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class OpenFile extends ListActivity {
	private ImageView adv_img;
	private TextView topTv;
	private RelativeLayout app_main_bg;
	
	private WebView  mWebView;
	private String url;
	/**
	 * Each id is null when the Intent carries no extra of that name, and is sent as given in the
	 * study record.
	 */
	private String coursewareId,chapterId,planId,curriculumId;
	
	/**
	 * Delay in milliseconds between study record posts; 60000 ms is one minute.
	 */
	private int TIME = 60000;
	Handler timerHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_openfile);
		topTv = (TextView) findViewById(R.id.topTv);
		// The ids must be read before bindListener runs, because the page address is built from
		// coursewareId.
		coursewareId = getIntent().getStringExtra("coursewareId");
		chapterId = getIntent().getStringExtra("chapterId");
		planId = getIntent().getStringExtra("planId");
		curriculumId = getIntent().getStringExtra("curriculumId");
		bindListener();
		
		// The first post comes one TIME after creation; runnable then queues each following one
		// itself.
		timerHandler.postDelayed(runnable, TIME);
	}
	
	public void back_bt(View v) {
		finish();
	}
	
	/**
	 * Removing every pending post of runnable stops the minute timer, so no study record is sent
	 * after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		// 关闭定时器
		timerHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void bindData() {
		InputStream is = this.getResources().openRawResource(R.drawable.jifengz);  
		 BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inJustDecodeBounds = false;  
		// A sample size of 1 decodes the image at full size before it is scaled below.
		options.inSampleSize = 1;   
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);   
		adv_img = (ImageView) findViewById(R.id.adv_img);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);      
        int screenWidth = dm.widthPixels; 
		try {
			  // Width is set to the screen width and height keeps the aspect ratio, multiplying
			  // before dividing to keep integer precision: a 400x200 image on a 1080-pixel screen
			  // becomes 1080x540. Any exception here, such as a failed decode, is ignored and the
			  // image stays empty.
			  Bitmap bmp = Bitmap.createScaledBitmap(bm,screenWidth, bm.getHeight() * screenWidth / bm.getWidth(),true);     
			adv_img.setImageBitmap(bmp);
		} catch (Exception e) {
		}
       
		
		// The null check covers a stream that failed to decode; isRecycled avoids recycling twice.
		if (null != bm && !bm.isRecycled()){         
			bm.recycle();  
		}              
		System.gc();
	}

	@Override
	protected void bindListener() {
		StringUtil.InitTheme(mContext,findViewById(R.id.app_main_bg));
		
		Intent intent = getIntent();
		// String concatenation turns a null coursewareId into the text "null" in the query.
		url = "/app/common/coursewareWritingContent?coursewareId="+coursewareId;
		String advName = intent.getStringExtra("advName");
		mWebView = (WebView) findViewById(R.id.webview);
		topTv.setText(advName);
		
		TextView tv_switch = (TextView)findViewById(R.id.tv_switch);
		tv_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		if (null == url) {
			mWebView.setVisibility(View.GONE);
			bindData();
		} else {
			mWebView.setVisibility(View.VISIBLE);
			if (!url.contains("http")) {
				url = "http://" + getString(R.string.server_IP) + ":"
						+ getString(R.string.server_port)
						+ getString(R.string.server_context) + url;
			}

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl(url);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.contains("http://") || url.contains("https://")) {
						mWebView.loadUrl(url);
					} else if (url.contains("course://")) {
						
					}
					return true;
				}

			});
		}
	}
	
	/**
	 * 保存学习记录
	 */
	private void PostStudyTime() {
		// Posts the four ids to saveStudyRecord; the reply reaches dataHandle through the base
		// class's handler, parsed as RegistData.
		Map<String, String> params = new HashMap<String, String>();
		params.put("coursewareId", coursewareId);
		params.put("chapterId", chapterId);
		params.put("planId", planId);
		params.put("curriculumId", curriculumId);
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
			   "/app/mycenter", "saveStudyRecord", params, RequestMethod.POST,
			    RegistData.class);	
	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Log.d("定时器", "3");
			// Queuing the next run before posting keeps a steady cadence, with posts at 60 s, 120
			// s and so on after onCreate.
			timerHandler.postDelayed(this, TIME); // 1分钟后再次执行。

			PostStudyTime();
			Log.d("定时器", "正在运行");
		}
	};

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("coursewareId", coursewareId);
		
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
		               "/app/common", "coursewareWritingContent", params, RequestMethod.POST,
		                RegistData.class);	
	}

	@Override
	protected void dataHandle(Object data) {
		// data is cast to RegistData, matching the RegistData.class passed with the request.
		if (data != null) {
			RegistData registData =new RegistData((RegistData) data, null,null);
			if(registData.getCONTENT()!=null){
				
			}
		}
	}
}
