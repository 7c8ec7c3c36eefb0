/*
 * Shows the detail screen for one merchant discount: a web page of the content, the merchant's
 * details, its score requirement, a discount list and a carousel. On create, onCreate calls
 * bindData, bindListener and then sendRequest, so views and adapters exist before any response
 * arrives. The discountDetail and useDiscount requests both come back through dataHandle, and the
 * useFlag field tells the two replies apart. Scanning a merchant QR code replaces id, sets ewmFlag
 * to "1" and reloads the page. If the scanned merchant is the one the screen was opened with, the
 * discount is then used automatically.
 */
package com.solvovia.business.preferencedetail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.main.entity.QRcodeClass;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.preferencedetail.adapter.CarouselAdapter;
import com.solvovia.business.preferencedetail.adapter.DiscountListAdapter;
import com.solvovia.business.preferencedetail.entity.CarouselClass;
import com.solvovia.business.preferencedetail.entity.DiscountDetailClass;
import com.solvovia.business.preferencedetail.view.CarouselView;
import com.solvovia.business.settingActivity.uploadpic.ImageUtils;
import com.solvovia.business.zxing.android.CaptureActivity;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.ImageLoader2;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠奖励
 */
@SuppressWarnings({ "deprecation", "static-access" })
public class PreferenceDetails extends ListActivity {

	private LinearLayout linear_yhwdl, linear_yh, linear_syyh,linear_ewm;
	private ListView list_discount, list_carousel;
	private DiscountListAdapter adapter;
	private CarouselAdapter adapterca;
	// Values read from the launching Intent in bindData; id is later swapped for a scanned
	// merchant id, and ewmFlag's default is overwritten by the extra even when the extra is
	// absent.
	private String id, dwFlag, channelId, contentId, title, file_url, remark,ewmFlag = "0",stars,juli,release_date;
	private RatingBar ratingBar;
	private TextView tv_minscore,tv_sumscore,tv_sumscore222,tv_sumscore333;
	private ImageView img_bg,img_tel,img_yq;
	private TextView tv_title, tv_time, tv_describe,tv_address,tv_content,tv_distance;
	private WebView mWebView;
	// phoneNumber, codeStr and dialogtitle are filled from server replies in dataHandle and read
	// later by the dial button and showMyDialog.
	private String url,phoneNumber,codeStr,dialogtitle;
	Dialog dialog;
	// The request code passed to startActivityForResult for the scanner; onActivityResult handles
	// only results carrying this code.
	private static int REQUEST_CODE_SCAN = 1133;
	ImageLoader2 il2;
	private ImageLoader il;
	// Set to 1 just before a useDiscount request so the next dataHandle call builds the code
	// dialog instead of the page; reset to 0 when that reply is handled or fails.
	private int useFlag = 0;
	// Set only by a valid scan and cleared the first time the eligibility check reads it, so the
	// automatic use fires at most once per scan.
	private int btFlag = 0;// 判断是否扫描二维码点亮按钮，1 是  0 否
	// A copy of the id the screen was opened with, kept so a later scan can be checked against the
	// original merchant.
	private String orId = "";
	
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three calls below must stay in this order: dataHandle writes into the views that
		// bindData looks up, and the click handlers need those views too.
		super.onCreate(savedInstanceState);
			StringUtil.setTm(PreferenceDetails.this);
			setContentView(R.layout.xml_main_special_topic_item_detail);
			il = new ImageLoader(mContext);
			bindData();
			bindListener();
			sendRequest();
	}
	static void translucentStatusBar(Activity activity) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		View mContentChild = mContentView.getChildAt(0);
		if (mContentChild != null) {
			ViewCompat.setFitsSystemWindows(mContentChild, false);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void bindData() {
		tv_distance =  (TextView) findViewById(R.id.tv_distance);
		tv_content = (TextView) findViewById(R.id.tv_content);
		
		tv_sumscore222 = (TextView) findViewById(R.id.tv_sumscore222);
		tv_sumscore333 = (TextView) findViewById(R.id.tv_sumscore333);
		tv_sumscore = (TextView) findViewById(R.id.tv_sumscore);
		tv_minscore = (TextView) findViewById(R.id.tv_minscore);
		tv_address = (TextView) findViewById(R.id.tv_address);
		linear_yhwdl = (LinearLayout) findViewById(R.id.linear_yhwdl);
		linear_yh = (LinearLayout) findViewById(R.id.linear_yh);
		linear_syyh = (LinearLayout) findViewById(R.id.linear_syyh2);
		linear_ewm = (LinearLayout)  findViewById(R.id.linear_ewm);
		list_discount = (ListView) findViewById(R.id.list_discount);
		list_carousel = (ListView) findViewById(R.id.list_carousel);
		adapter = new DiscountListAdapter(mContext, this);
		il2 = new ImageLoader2(mContext);
		// The carousel adapter is extended so each non-null row loads its thumbnail from the app
		// server and opens AdvInfoDetail when tapped.
		adapterca = new CarouselAdapter(mContext, this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Rows for a null list entry are returned as built by the base adapter, with no
				// image or click handler.
				if (list_carousel.getItemAtPosition(position) != null) {
					final CarouselView cv = (CarouselView) view.getTag();
					ImageView pro_img = (ImageView) view.findViewById(R.id.pro_img);
					if (!StringUtil.isEmpty(cv.getThumb().getText().toString())) {
						String picStr = "http://" + context.getString(R.string.server_IP)
								+ ":" + context.getString(R.string.server_port)
								+ context.getString(R.string.server_context)
								+ cv.getThumb().getText().toString();
						pro_img.setVisibility(View.VISIBLE);
						il2.DisplayImage(picStr, activity, pro_img);
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// Only the link and title are passed on; contentId and release_date
							// are sent as empty strings.
							intent.putExtra("advUrl", cv.getUrl().getText().toString());
							intent.putExtra("advName", cv.getTitle().getText().toString());
							intent.putExtra("contentId", "");
							intent.putExtra("release_date", "");
							intent.setClass(PreferenceDetails.this,
									AdvInfoDetail.class);
							startActivity(intent);
						}
					});
				}
				return view;
			}
		};

		list_discount.setAdapter(adapter);
		list_carousel.setAdapter(adapterca);
		id = getIntent().getStringExtra("id");
		dwFlag = getIntent().getStringExtra("dwFlag");
		channelId = getIntent().getStringExtra("channelId");
		contentId = getIntent().getStringExtra("contentId");
		file_url = getIntent().getStringExtra("file_url");
		remark = getIntent().getStringExtra("remark");
		title = getIntent().getStringExtra("title");
		ewmFlag = getIntent().getStringExtra("ewmFlag");
		stars = getIntent().getStringExtra("stars");
		release_date = getIntent().getStringExtra("release_date");
		juli = getIntent().getStringExtra("juli");
		img_tel = (ImageView) findViewById(R.id.img_tel);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_yq = (ImageView) findViewById(R.id.img_yq);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// orId keeps the id from the Intent, so onActivityResult may replace id while orId stays
		// as it was.
		orId = id;

		StringUtil.setScreenFit(360, 150, PreferenceDetails.this, img_bg);
		if (!StringUtil.isEmpty(remark)) {
			tv_describe.setVisibility(View.VISIBLE);
			tv_describe.setText(remark);
		}else {
			tv_describe.setVisibility(View.GONE);
		}
		
		ratingBar = (RatingBar) findViewById(R.id.ratingbar123);
		ratingBar.setClickable(false);

		// dwFlag "1" picks the affairOpenDetail page; any other value, including a missing one,
		// picks contentDetail.
		if ("1".equals(dwFlag)) {
			url = "/app/common/affairOpenDetail?contentId="+contentId;
		}else {
			url = "/app/common/contentDetail?contentId="+contentId;
		}
		
		mWebView = (WebView) findViewById(R.id.webview);
			if (url == null) {
				mWebView.setVisibility(View.GONE);
				bindData();
			}else {
				mWebView.setVisibility(View.VISIBLE);
				// A URL without "http" is treated as a server path and prefixed with the
				// configured host, port and context.
				if (!url.contains("http")) {
					url = "http://" + getString(R.string.server_IP) + ":"
							+ getString(R.string.server_port) + getString(R.string.server_context) + url;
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
		
			// Logged-out users see the login prompt panel (linear_yhwdl), and logged-in users see
			// the discount panel (linear_yh); onResume and onActivityResult repeat this check.
			if (!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
				linear_yhwdl.setVisibility(View.VISIBLE);
				linear_yh.setVisibility(View.GONE);
			}else {
				linear_yh.setVisibility(View.VISIBLE);
				linear_yhwdl.setVisibility(View.GONE);
			}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan returns no data and is ignored here.
		if (requestCode == REQUEST_CODE_SCAN && data != null) {
			String content = data.getStringExtra("codedContent");
			try {
				// The scanned text must be a JSON object; anything else throws and lands in the
				// catch below, which only logs it.
				JSONObject contentJson = new JSONObject(content);
				QRcodeClass qrCode = (QRcodeClass) JSONParseUtil.reflectObject(QRcodeClass.class, contentJson);
				// Only codes whose appid equals this fixed value count as merchant codes; any
				// other code shows a toast asking for a merchant code.
				if ("KLMY Community Credit Plus@2019".equals(qrCode.getAppid())) {
					if (!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
						linear_yhwdl.setVisibility(View.VISIBLE);
						linear_yh.setVisibility(View.GONE);
					}else {
						linear_yh.setVisibility(View.VISIBLE);
						linear_yhwdl.setVisibility(View.GONE);
					
					}
					// Both lists are cleared before the reload, so items from the previous
					// merchant don't mix with the new ones.
					id = qrCode.getId();
					ewmFlag = "1";
					if (adapter.getList() != null) {
						adapter.getList().clear();
					}
					adapterca.getList().clear();
					// btFlag is set before sendRequest so the eligibility check in dataHandle can
					// start the automatic use once the details arrive.
					btFlag = 1;
					sendRequest();
					}else{
						Toast.makeText(mContext, "请扫描商户二维码", Toast.LENGTH_SHORT).show();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void bindListener() {

		linear_ewm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scanning requires login; a logged-out tap opens LoginActivity, and onResume
				// refreshes the panels on return.
				if ("1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin",
				                    "0"))) {
					Intent intent = new Intent(PreferenceDetails.this, CaptureActivity.class);
					startActivityForResult(intent, REQUEST_CODE_SCAN);
				}else {
					Intent in = new Intent();
					in.setClass(PreferenceDetails.this, LoginActivity.class);
					startActivity(in);
				}
			}
		});
		linear_yhwdl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.setClass(PreferenceDetails.this, LoginActivity.class);
				startActivity(in);
			}
		});
		
		img_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(phoneNumber)) {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
					startActivity(dialIntent);
				}
			}
		});
		linear_syyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled first so repeated taps can't send duplicate useDiscount
				// requests; dataHandle or resetUseFlag enables it again.
				linear_syyh.setEnabled(false);
				gotoUseDiscount();
			}
		});
	}
	
	protected void showSound(int raw) {
		 // The player is created at a low volume and releases itself when playback completes, so
		 // callers need not keep a reference.
		 MediaPlayer mediaPlayer = MediaPlayer.create(this.getApplicationContext(), raw); 
		 mediaPlayer.setVolume(0.05f, 0.05f);
		 // 播放完即释放
		 mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		 });
		 mediaPlayer.start();
	}
	
	private void showMyDialog() {
		showSound(R.raw.notice_sm);
		// codeStr and dialogtitle must already hold the latest useDiscount reply, because
		// dataHandle sets them just before calling this.
		dialog = new Dialog(mContext,R.style.NoBackGroundDialog);
		dialog.setContentView(R.layout.dialog_dk_sure);
		ImageView view = (ImageView) dialog.findViewById(R.id.img);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_code = (TextView) dialog.findViewById(R.id.tv_code);
		LinearLayout linear_dialog = (LinearLayout) dialog.findViewById(R.id.linear_dialog);
		tv_code.setText(codeStr);
		tv_title.setText(dialogtitle);
		linear_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Tapping outside the dialog dismisses it; no other close action is wired here.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	protected void gotoUseDiscount() {
		// useFlag must be set before the request is sent so that the reply is routed to the dialog
		// branch of dataHandle.
		useFlag = 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("appKind","android");
		DataDao.getInstance().requestData(PreferenceDetails.this, handler, ResultDataMethod.OBJECT,
				"/xyplus/app", "useDiscount", params, RequestMethod.POST, RegistData.class);
	}

	
	// 联网请求数据：
	@Override
	protected void sendRequest() {
		// lat and lung come from shared preferences and default to empty strings when no location
		// was stored.
		Map<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("lat", SharedPrefsUtil.getStringValue(mContext, "lat", ""));
			params.put("lung", SharedPrefsUtil.getStringValue(mContext, "lung", ""));
		DataDao.getInstance().requestData(PreferenceDetails.this, handler, ResultDataMethod.OBJECT,
				"/xyplus/app", "discountDetail", params, RequestMethod.POST, RegistData.class);
	}

	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			RegistData registData = (RegistData) data;
			// Any reply other than success "true" shows the server message and clears a pending
			// use through resetUseFlag.
			if ("true".equals(registData.getSuccess())) {
				try {
					JSONObject retCtnJsonObj1 = new JSONObject(registData.getData().toString());
					DiscountDetailClass indexdate = (DiscountDetailClass) JSONParseUtil.reflectObject(DiscountDetailClass.class,retCtnJsonObj1);
				// A useDiscount reply builds the title from the merchant name and discount title,
				// e.g. name "Cafe" and title "10% off" give "使用Cafe的10% off", then shows the code
				// dialog.
				if (useFlag == 1) {
					useFlag = 0;
					dialogtitle = "使用"+indexdate.getName()+"的"+indexdate.getTitle();
					codeStr = indexdate.getCode();
					showMyDialog();
					linear_syyh.setEnabled(true);
				}else {
					// A detail reply nests the merchant fields in baseInfo, which is parsed again
					// into a second DiscountDetailClass.
					JSONObject retCtnJsonObj2 = new JSONObject(indexdate.getBaseInfo().toString());
					DiscountDetailClass indexdate2 = (DiscountDetailClass) JSONParseUtil.reflectObject(DiscountDetailClass.class,retCtnJsonObj2);
					file_url = indexdate2.getPoster();
					tv_title.setText(indexdate2.getName());
					tv_address.setText(indexdate2.getAddress());
					phoneNumber = indexdate2.getTeleno();
					if (!StringUtil.isEmpty(indexdate2.getStars())) {
						// stars is parsed as a float; non-numeric text throws and is caught below.
						ratingBar.setStar(Float.parseFloat(indexdate2.getStars()));
					}
					// An empty distance and the value "99999" both show the no-location text;
					// otherwise the value is shown in km, e.g. "1.5" gives "距您1.5km".
					if (StringUtil.isEmpty(indexdate2.getJuni()) || "99999".equals(indexdate2.getJuni())) {
						tv_distance.setText("暂无位置信息");
					}else {
						tv_distance.setText("距您"+indexdate2.getJuni()+"km");
					}
					if (StringUtil.isEmpty(indexdate2.getContent())) {
						tv_content.setText("无");
					}else {
						tv_content.setText(indexdate2.getContent());
					}
					if (!StringUtil.isEmpty(indexdate2.getMinScore())) {
						tv_minscore.setText("玫瑰分≥"+indexdate2.getMinScore()+"，符合条件");
					}
					if (!StringUtil.isEmpty(indexdate2.getPoster())) {
							String urlstr =  "http://"+ getString(R.string.server_IP)+":"+getString(R.string.server_port)
											+ getString(R.string.server_context);
                            URL url = null;
            				try {
            					url = new URL(urlstr+indexdate2.getPoster());
            				} catch (MalformedURLException e) {
            					e.printStackTrace();
            				}
                            // The cache file name is the poster path's last segment, e.g.
                            // "/upload/p/shop.jpg" gives "shop.jpg".
                            String[] split = indexdate2.getPoster().split("/");
            				String fileName = split[split.length-1];
            				ImageUtils.onLoadImage(fileName,url, new ImageUtils.OnLoadImageListener() {
            					@Override
            					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
            						img_bg.setImageBitmap(bitmap);
            					}
            				});
					}else {
						img_bg.setImageResource(R.drawable.icon_default_pic2);
					}
					
					// The score comparison runs only when both scores are present, so a missing
					// score leaves the default score views as they are.
					if (!StringUtil.isEmpty(indexdate2.getSumScore()) && !StringUtil.isEmpty(indexdate2.getMinScore())) {
						// Short scores keep size 10, e.g. "86.5" has 4 characters; longer ones
						// such as "100.25" drop to size 8 with padding to fit.
						if (indexdate2.getSumScore().toString().length()<=4) {
								tv_sumscore222.setText(indexdate2.getSumScore().toString()+"");
								tv_sumscore222.setTextSize(10);
								tv_sumscore333.setText(indexdate2.getSumScore().toString()+"");
								tv_sumscore333.setTextSize(10);
						}else {
							tv_sumscore222.setTextSize(8);
							tv_sumscore222.setPadding(6, 0, 0, 5);
							tv_sumscore222.setText(indexdate2.getSumScore().toString()+"");
							tv_sumscore333.setTextSize(8);
							tv_sumscore333.setPadding(6, 0, 0, 5);
							tv_sumscore333.setText(indexdate2.getSumScore().toString()+"");
						}
						
						// Scores are compared numerically: sumScore "86.5" against minScore "80"
						// is eligible, while "79" is not.
						if ( Double.parseDouble(indexdate2.getSumScore())  >= Double.parseDouble(indexdate2.getMinScore())) {
								img_yq.setImageResource(R.drawable.icon_yx_yhxq_y_bg2);
								tv_minscore.setText("玫瑰分≥"+indexdate2.getMinScore()+"，符合条件");
								tv_sumscore.setText("玫瑰分<"+indexdate2.getMinScore()+"，不符合条件");
								tv_minscore.setTextColor(Color.parseColor("#D69026"));
								tv_sumscore.setTextColor(Color.parseColor("#9C9C9C"));
								// The use button appears only after a scan (ewmFlag "1"), even
								// when the score qualifies.
								if ("1".equals(ewmFlag)) {
									linear_syyh.setVisibility(View.VISIBLE);
								}
								tv_minscore.setBackgroundResource(R.drawable.shape_fdece6_bk);
								tv_sumscore333.setVisibility(View.VISIBLE);
								tv_sumscore222.setVisibility(View.INVISIBLE);

							// The automatic use runs only when the scanned id matches the id the
							// screen was opened with; otherwise the user has to tap the button.
							if (btFlag == 1 && id.equals(orId)) {
								btFlag  =0;
								linear_syyh.setEnabled(false);
								gotoUseDiscount();
							}
								
						}else {
							tv_sumscore222.setVisibility(View.VISIBLE);
							tv_sumscore333.setVisibility(View.INVISIBLE);
							img_yq.setImageResource(R.drawable.icon_yx_yhxq_y_bg);
							tv_sumscore.setTextColor(Color.parseColor("#D69026"));
							tv_minscore.setTextColor(Color.parseColor("#9C9C9C"));
							tv_minscore.setText("玫瑰分≥"+indexdate2.getMinScore()+"，符合条件");
							tv_sumscore.setText("玫瑰分<"+indexdate2.getMinScore()+"，不符合条件");
							tv_sumscore.setBackgroundResource(R.drawable.shape_fdece6_bk);
							// An ineligible score always hides the use button, whatever ewmFlag
							// holds.
							linear_syyh.setVisibility(View.GONE);
						}
					}
					
					
					if (!StringUtil.isEmpty(indexdate.getDiscountList())) {
				            JSONArray jsonArray = new JSONArray(indexdate.getDiscountList());
				            List<Object> list = new ArrayList<Object>(jsonArray.length());
					            for (int i = 0; i < jsonArray.length(); i++) {
					                JSONObject obj = jsonArray.getJSONObject(i);
					                DiscountDetailClass tcc = (DiscountDetailClass) JSONParseUtil.reflectObject(DiscountDetailClass.class, obj);
					                list.add(tcc);
					            }
					            // The list keeps one null entry at its end; the old one is removed
					            // before appending so reloads don't collect several nulls.
					            // remove(null) drops only the first null it finds.
					            if (adapter.getList().contains(null)) {
									adapter.getList().remove(null);
								}
								adapter.getList().addAll(list);
								adapter.setHaveMore(false);
								adapter.getList().add(null);
								adapter.notifyDataSetChanged();
					}
					if (!StringUtil.isEmpty(indexdate.getCarouselList())) {
				            JSONArray jsonArray = new JSONArray(indexdate.getCarouselList());
				            List<Object> list = new ArrayList<Object>(jsonArray.length());
				            for (int i = 0; i < jsonArray.length(); i++) {
				                JSONObject obj = jsonArray.getJSONObject(i);
				                CarouselClass tcc = (CarouselClass) JSONParseUtil.reflectObject(CarouselClass.class, obj);
				              	// A carousel item without a URL gets a server path built from its
				              	// id, e.g. id "7" gives "xyplus/app/carousel/7".
				              	if (StringUtil.isEmpty(tcc.getUrl())) {
				                	tcc.setUrl("xyplus/app/carousel/"+tcc.getId());
								}
				                list.add(tcc);
				            }
				            if (adapterca.getList().contains(null)) {
				            	adapterca.getList().remove(null);
							}
				            adapterca.getList().addAll(list);
				            adapterca.setHaveMore(false);
				            adapterca.getList().add(null);
							adapterca.notifyDataSetChanged();
					}
				   }
				} catch (Exception e) {
					e.printStackTrace();
					// Parsing errors in either branch also release a pending use, so the button
					// isn't left disabled.
					resetUseFlag();
				}
				
			} else {
				resetUseFlag();
				Toast.makeText(mContext, registData.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A null reply is treated as a failed request.
			resetUseFlag();
		}
	}

	/** 使用优惠没有成功时：下一次返回不再当作使用优惠的结果，按钮恢复可用 */
	private void resetUseFlag() {
		// The check keeps a failed detail reload from enabling the use button; only a pending use
		// request is reset.
		if (useFlag == 1) {
			useFlag = 0;
			linear_syyh.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume so that returning from LoginActivity swaps the login prompt
		// for the discount panel without reloading.
		if (!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
			linear_yhwdl.setVisibility(View.VISIBLE);
			linear_yh.setVisibility(View.GONE);
		}else {
			linear_yh.setVisibility(View.VISIBLE);
			linear_yhwdl.setVisibility(View.GONE);
		}
	}

}
