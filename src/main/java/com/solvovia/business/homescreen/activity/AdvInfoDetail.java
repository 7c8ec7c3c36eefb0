/*
 * Shows an advertisement detail screen: the title comes from the "advName" extra, and a non-empty
 * "advUrl" extra is loaded into a JavaScript-enabled WebView with a progress bar. With no URL, the
 * WebView is hidden and bindData shows a placeholder image instead. URLs without "http" are
 * completed before loading, and link taps inside the page are loaded in the same WebView.
 */
package com.solvovia.business.homescreen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.util.StringUtil;

import java.io.InputStream;

/**
 * 广告详情
 */
public class AdvInfoDetail extends ListActivity {
	private TextView topTv;
	private RelativeLayout app_main_bg;
	private WebView mWebView;
	private ImageView adv_img;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.xml_advinfodetail);
		topTv = (TextView) findViewById(R.id.topTv);
		progress = (ProgressBar) findViewById(R.id.progress);
		StringUtil.InitTheme(mContext, findViewById(R.id.app_main_bg));
		Intent intent = getIntent();
		String url = intent.getStringExtra("advUrl");// 当前url
		String advName = intent.getStringExtra("advName");
		mWebView = (WebView) findViewById(R.id.webview);
		topTv.setText(advName);

		TextView tv_switch = (TextView) findViewById(R.id.tv_switch);
		tv_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// StringUtil.isEmpty decides the mode. An empty or missing URL takes the image branch, so
		// url is only dereferenced in the else branch.
		if (StringUtil.isEmpty(intent.getStringExtra("advUrl"))) {
			mWebView.setVisibility(View.GONE);
			bindData();
		} else {
			mWebView.setVisibility(View.VISIBLE);
			if (url.contains("www.") && !url.contains("http")) {
				url = "https://" + url;
			}
			if(!url.contains("http")){
				url="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)
						+getString(R.string.server_context)+(url.startsWith("/")?"":"/")+url;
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
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {

					// The bar is shown and updated for every value below 100 and hidden at 100, so
					// each new navigation makes it reappear.
					if (newProgress == 100) {
						progress.setVisibility(View.GONE);
					} else {
						progress.setVisibility(View.VISIBLE);
						progress.setProgress(newProgress);
					}

				}
			});
		}

	}

	/**
	 * 点击事件
	 *
	 * @param view
	 */
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void bindData() {
		// Decodes the placeholder at full size (inSampleSize 1) and scales it to 2/5 of the screen
		// width, keeping the aspect ratio.
		InputStream is = getResources().openRawResource(R.drawable.icon_nodata2);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		adv_img = (ImageView) findViewById(R.id.adv_img);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// For example, a 1080-pixel-wide screen gives 432. A 200x100 bitmap then becomes 432 wide
		// and 100*432/200 = 216 high. Multiplying before dividing keeps the integer result from
		// losing precision.
		int screenWidth = dm.widthPixels * 2 / 5;
		Bitmap bmp = null;
		// If decoding returned null, bm.getHeight() throws, the exception is swallowed, and the
		// image view is left empty.
		try {
			bmp = Bitmap.createScaledBitmap(bm, screenWidth, bm.getHeight() * screenWidth / bm.getWidth(), true);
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
	}


	@Override
	protected void sendRequest() {
	}

	@Override
	protected void dataHandle(Object obj) {
	}



}
