/*
 * Shows a paged merchant list under a header that holds an ad carousel, a strip of liked
 * merchants, a strip of same-kind categories, category buttons and sort buttons. Each change of
 * filter, sort or search empties the adapter lists, puts in a fresh Page(10) and calls
 * sendRequest. sendRequest posts sort, orderBy, the optional search name and the saved lat/lung to
 * "discountList". getcontentList posts the same endpoint with only a channelId. dataHandle parses
 * the RegistData reply, rebuilds the header strips, appends merchant rows and closes any pending
 * pull-to-refresh or load-more. Whether linear_sy_info is visible decides which of the two
 * requests refresh, load-more and shuaxin repeat.
 */
package com.solvovia.business.merchantlist.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.homescreen.adapter.Adapter_c;
import com.solvovia.business.homescreen.entity.AdvInfoUrl;
import com.solvovia.business.homescreen.entity.IndexDate;
import com.solvovia.business.homescreen.entity.MerchantListClass;
import com.solvovia.business.homescreen.entity.Test1;
import com.solvovia.business.homescreen.view.MerchantListView;
import com.solvovia.business.merchantlist.adapter.Adapter_t_m;
import com.solvovia.business.merchantlist.adapter.MerchantAdapter_m;
import com.solvovia.business.merchantlist.adapter.MerchantListAdapter;
import com.solvovia.business.merchantlist.entity.CycleShowViewS;
import com.solvovia.business.preferencedetail.activity.PreferenceDetails;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.base.Page;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantList extends ListActivity {
	/**
	 * The category strip (recyclerView2) uses adapter_c, the liked-merchant strip (recyclerView)
	 * uses adapter_m, and the same-kind strip (recyclerViewKinds) uses adapter_t.
	 */
	private Adapter_c adapter_c;
	private MerchantAdapter_m adapter_m;
	private Adapter_t_m adapter_t;
	private LinearLayout linear_cx, linear_px_zh, linear_px_jl, linear_px_yh,
			linear_zf, linear_yy, linear_ms, linear_qb, linear_sy_info,
			linear_nodata1, linear_tzgg, linear_dfjn, linear_dyjy, linear_dwgk,
			linear_search, linear_more_bt;
	private TextView tv_px_zh, tv_px_jl, tv_px_yh, tv_zf, tv_yy, tv_ms, tv_qb,
			tv_cx, tv_search, tv_intro;
	private ImageView img_zf, img_yy, img_ms, img_qb, img_cx;
	private RecyclerView recyclerView, recyclerView2, recyclerViewKinds;
	/**
	 * These are the adapters' own list objects, taken in bindData, so clearing or filling them
	 * changes what the strips show once notifyDataSetChanged runs.
	 */
	private List<Test1> list, list_c, list_t;;
	/**
	 * Comes first from the "code" intent extra. Each category button writes its own fixed value
	 * ("" for 全部), and the same-kind strip and the more-apps result replace it with an entry's
	 * code. It is sent as the "sort" parameter.
	 */
	private String sort = "";
	/**
	 * The channelId that getcontentList sends. It is set from a clicked liked-merchant "首页" entry
	 * or from a clicked category.
	 */
	private String childNewsId;
	private ScrollView view_sv;
	private EditText et_serch_con;
	/**
	 * Carousel entries. dataHandle builds them only while this is still null, so the carousel and
	 * the location view are set up once per activity.
	 */
	private List<AdvInfoUrl> listObj;
	/**
	 * Sent as "orderBy". The three sort buttons set it to "grade", "distance" or "" (combined).
	 */
	private String advId, orderBy = "";
	/**
	 * Paging state shared by both requests. Each filter change replaces it, load-more raises
	 * pageNo by one, and a failed load-more lowers it again.
	 */
	private Page page = new Page(10);
	// 判断是否点击了子栏目
	private int childFlag = 0;// 0为没有点击,1为点击了子栏目
	/**
	 * listView
	 */
	private ListView listview_cgnh_top5;
	/**
	 * Rows of the main ListView are MerchantListClass objects. dataHandle keeps one null entry as
	 * the last element.
	 */
	private MerchantListAdapter adapter;
	// 刷新 View
	private PullToRefreshLayout pullToRefreshLayout,pullToRefreshLayoutB,pullToRefreshLayoutT;
	private TextView LocationResult, tv_tjsh_num;
	View view;
	// 刷新、加载进行中标记
	private int refreshFlag, loadmoreFlage;
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static MerchantList act = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_merchant_list);
		act = MerchantList.this;
		// Views and adapters must exist before bindListener attaches listeners to them and before
		// sendRequest reads the search field and page.
		bindData();
		bindListener();
		sendRequest();
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void back_bt(View view) {
		finish();
	}

	/** 点击过快判断 **/
	private long lastClickTime = 0;
	/**
	 * Searches closer together than this are dropped. For example, one accepted at t=1000 ms
	 * blocks a press at 1300 (300 < 500), while a press at 1600 goes through.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 500;// 快速点击间隔

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void bindData() {
		// getStringExtra returns null when the extra is missing, and that null is what sendRequest
		// then sends as "sort".
		sort = getIntent().getStringExtra("code");
		et_serch_con = (EditText) findViewById(R.id.et_search_con);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		linear_more_bt = (LinearLayout) findViewById(R.id.linear_more_bt);
		tv_search = (TextView) findViewById(R.id.tv_search);
		// The header is inflated without a parent and later added as a ListView header, so it
		// scrolls with the rows. Its child views must therefore be found through view, not through
		// the activity.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.yx_xml_merchant_list_header, null);
		linear_sy_info = (LinearLayout) view
				.findViewById(R.id.linear_sy_info);
		linear_qb = (LinearLayout) view.findViewById(R.id.linear_qb);
		linear_ms = (LinearLayout) view.findViewById(R.id.linear_ms);
		linear_yy = (LinearLayout) view.findViewById(R.id.linear_yy);
		linear_zf = (LinearLayout) view.findViewById(R.id.linear_zf);
		linear_cx = (LinearLayout) view.findViewById(R.id.linear_cx);
		linear_px_zh = (LinearLayout) view.findViewById(R.id.linear_px_zh);
		linear_px_jl = (LinearLayout) view.findViewById(R.id.linear_px_jl);
		linear_px_yh = (LinearLayout) view.findViewById(R.id.linear_px_yh);
		tv_px_zh = (TextView) view.findViewById(R.id.tv_px_zh);
		tv_px_jl = (TextView) view.findViewById(R.id.tv_px_jl);
		tv_px_yh = (TextView) view.findViewById(R.id.tv_px_yh);
		tv_qb = (TextView) view.findViewById(R.id.tv_qb);
		tv_yy = (TextView) view.findViewById(R.id.tv_yy);
		tv_ms = (TextView) view.findViewById(R.id.tv_ms);
		tv_zf = (TextView) view.findViewById(R.id.tv_zf);
		tv_cx = (TextView) view.findViewById(R.id.tv_cx);
		img_qb = (ImageView) view.findViewById(R.id.img_qb);
		img_ms = (ImageView) view.findViewById(R.id.img_ms);
		img_yy = (ImageView) view.findViewById(R.id.img_yy);
		img_zf = (ImageView) view.findViewById(R.id.img_zf);
		img_cx = (ImageView) view.findViewById(R.id.img_cx);
		tv_tjsh_num = (TextView) view.findViewById(R.id.tv_tjsh_num);
		view_sv = (ScrollView) findViewById(R.id.view_sv);
		linear_nodata1 = (LinearLayout) findViewById(R.id.linear_nodata1);
		/** 普通listview adapter **/
		listview_cgnh_top5 = (ListView) findViewById(R.id.listview_cgnh_top5);
		// The anonymous subclass wraps getView so that each row built by the adapter gets a click
		// listener opening PreferenceDetails.
		adapter = new MerchantListAdapter(mContext, this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The extras are read back from the text views of the row's
						// MerchantListView tag, not from the data list, so the adapter must set
						// that tag on each row it returns. The row's id goes out both as
						// "contentId" and as "id".
						MerchantListView ndv = (MerchantListView) v.getTag();
						Intent intent = new Intent();
						intent.putExtra("file_url", ndv.getFile_url()
								.getText().toString());
						intent.putExtra("title", ndv.getTitle().getText()
								.toString());
						intent.putExtra("contentId", ndv.getId().getText()
								.toString());
						intent.putExtra("release_date", ndv.getRelease_date()
								.getText().toString());
						intent.putExtra("id", ndv.getId().getText().toString());
						intent.putExtra("juli", ndv.getTv_distance().getText()
								.toString());
						intent.setClass(MerchantList.this,
								PreferenceDetails.class);
						startActivity(intent);
					}
				});
				return view;
			}
		};
		// The header goes in before setAdapter, which older platform versions require. The clicks
		// are bound on row views rather than as item clicks, so the header's position offset does
		// not matter.
		listview_cgnh_top5.addHeaderView(view, null, true);
		listview_cgnh_top5.setHeaderDividersEnabled(false);
		listview_cgnh_top5.setAdapter(adapter);
		// 首页内容
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// 一级栏目
		recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
		// 同类商户
		recyclerViewKinds = (RecyclerView) view.findViewById(R.id.recyclerView124);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		recyclerView2.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		recyclerViewKinds.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		adapter_m = new MerchantAdapter_m(this);
		adapter_c = new Adapter_c(this);
		adapter_t = new Adapter_t_m(mContext, this);
		// 首页内容
		recyclerView.setAdapter(adapter_m);
		// 一级栏目
		recyclerView2.setAdapter(adapter_c);
		// 同类商户
		recyclerViewKinds.setAdapter(adapter_t);
		// Shared references: the click handlers and dataHandle change these lists directly.
		list = adapter_m.getList();
		list_c = adapter_c.getList();
		list_t = adapter_t.getList();
		// 首页点击事件
		adapter_m.setOnClikListener(new MerchantAdapter_m.OnClikListener() {
			@Override
			public void clikListener(int position, View view) {
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (i == position) {
							if (list.get(position) == null) {
								return;
							}
							list.get(position).setOnclick(true);
							if ("首页".equals(list.get(position).getDate())) {
								// childFlag 0 lets the next reply rebuild the category strip and
								// hide it when the reply has no childList.
								childFlag = 0;
								linear_sy_info.setVisibility(View.VISIBLE);
								pullToRefreshLayout.setrefreshShow(true);
								pullToRefreshLayout.setloadmoreShow(true);
								childNewsId = list.get(position).getId();
								if (adapter_m.getList() != null) {
									// list is this same object, so clearing it ends the
									// surrounding loop after this pass.
									adapter_m.getList().clear();
								}
								if (adapter.getList() != null) {
									adapter.getList().clear();
								}
								page = new Page(10);
								sendRequest();
							} else {
								Test1 test1 = list.get(position);
								Intent intent = new Intent();
								intent.putExtra("id", test1.getId());
								intent.setClass(MerchantList.this,
										PreferenceDetails.class);
								startActivity(intent);
							}
						} else {
							if (list.get(position) == null) {
								return;
							}
							list.get(i).setOnclick(false);
						}
					}

				}
				adapter_m.notifyDataSetChanged();
			}
		});
		// 栏目点击事件
		adapter_c.setOnClikListener(new Adapter_c.OnClikListener() {
			@Override
			public void clikListener(int position, View view) {
				if (list_c.size() > 0) {
					for (int i = 0; i < list_c.size(); i++) {
						if (list_c.get(position) == null) {
							return;
						}
						if (i == position) {
							list_c.get(position).setOnclick(true);
							pullToRefreshLayout.setrefreshShow(true);
							pullToRefreshLayout.setloadmoreShow(true);
							if (adapter.getList() != null) {
								adapter.getList().clear();
							}
							// The list stays hidden behind the no-data view until a reply brings
							// rows. An empty indexList reply leaves this placeholder showing.
							linear_nodata1.setVisibility(View.VISIBLE);
							listview_cgnh_top5.setVisibility(View.GONE);
							// childFlag 1 stops dataHandle from rebuilding this strip, so the
							// click's selection survives the reply.
							childFlag = 1;
							linear_sy_info.setVisibility(View.GONE);
							childNewsId = list_c.get(position).getId();
							page = new Page(10);
							getcontentList();
						} else {
							if (list_c.get(position) == null) {
								return;
							}
							list_c.get(i).setOnclick(false);
						}
					}
				}
				adapter_c.notifyDataSetChanged();
			}
		});
		// 同类商户
		adapter_t.setOnClikListener(new Adapter_t_m.OnClikListener() {
			@Override
			public void clikListener(int position, View view) {
				if (list_t.size() > 0) {
					for (int i = 0; i < list_t.size(); i++) {
						if (i == position) {
							if (list_t.get(position) == null) {
								return;
							}
							list_t.get(position).setOnclick(true);
							sort = list_t.get(position).getCode();
							// All three lists are cleared before the request; dataHandle appends
							// the merchant rows to the list view's.
							if (adapter_m.getList() != null) {
								adapter_m.getList().clear();
							}
							if (adapter.getList() != null) {
								adapter.getList().clear();
							}
							if (adapter_t.getList() != null) {
								adapter_t.getList().clear();
							}
							// Setting the adapter again makes the ListView rebuild its rows from
							// the first one.
							listview_cgnh_top5.setAdapter(adapter);
							page = new Page(10);
							sendRequest();
						}
					}
				}
			}
		});
		// These listeners only run after bindData has returned, so the click handlers above can
		// already use pullToRefreshLayout. Pull-to-refresh starts hidden, and the "首页" and
		// category clicks turn it on.
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setrefreshShow(false);
		pullToRefreshLayout.setOnRefreshListener(refreshListener);
		pullToRefreshLayout.setloadmoreShow(true);
	}

	/**
	 * 初始化广告轮播
	 */
	@SuppressLint("NewApi")
	private void initAdvInfo() {
		// Builds two arrays that run parallel to listObj in the same order, so the position that
		// curSelect gets indexes straight back into listObj.
		List<String> list = new ArrayList<String>();
		List<String> infoList = new ArrayList<String>();
		for (int i = 0; i < listObj.size(); i++) {
			list.add(listObj.get(i).getAdvUrl());
			infoList.add(listObj.get(i).getAdvInfo());
		}
		String[] urlArr = new String[list.size()];
		String[] infoArr = new String[infoList.size()];
		list.toArray(urlArr);
		infoList.toArray(infoArr);
		CycleShowViewS cycleView = (CycleShowViewS) view
				.findViewById(R.id.cycle_view123);
		StringUtil.setScreenFit(360, 90, MerchantList.this, cycleView);
		cycleView.setTextData(infoArr);
		cycleView.setData(urlArr);
		cycleView.startPlay();
		cycleView.setMyPageOnClickItemListener(new CycleShowViewS.MyPageOnClickItemListener() {
			@Override
			public void curSelect(int position) {
				// Opens AdvInfoDetail with the link, title, id and release date of the selected
				// ad.
				AdvInfoUrl aiu = listObj.get(position);
				Intent intent = new Intent();
				intent.putExtra("advUrl", aiu.getUrl());
				intent.putExtra("advName", aiu.getAdvInfo());
				intent.putExtra("contentId", aiu.getId());
				intent.putExtra("release_date", aiu.getRelease_date());
				intent.setClass(MerchantList.this, AdvInfoDetail.class);
				startActivity(intent);
			}
		});
	}

	private void InIts() {
		// Lets the location text scroll inside its own view. It is called once, together with the
		// carousel setup.
		LocationResult = (TextView) findViewById(R.id.location);
		LocationResult.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	protected void bindListener() {
		/**
		 * 跳转更多应用
		 * **/
		linear_more_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MerchantList.this, MoreApplication.class);
				// Request code 1155 is matched in onActivityResult, which reads the chosen "code"
				// back as the new sort.
				startActivityForResult(intent, 1155);
			}
		});
		/**
		 * 优惠排序
		 */
		linear_px_yh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three sort buttons differ only in which label is highlighted and which
				// orderBy they set. Each keeps the current sort and search text and reloads from
				// the first page.
				tv_px_yh.setTextColor(Color.parseColor("#FF25B3F3"));
				tv_px_jl.setTextColor(Color.parseColor("#6d6d6d"));
				tv_px_zh.setTextColor(Color.parseColor("#6d6d6d"));
				orderBy = "grade";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		/**
		 * 距离排序
		 */
		linear_px_jl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_px_jl.setTextColor(Color.parseColor("#FF25B3F3"));
				tv_px_zh.setTextColor(Color.parseColor("#6d6d6d"));
				tv_px_yh.setTextColor(Color.parseColor("#6d6d6d"));
				orderBy = "distance";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		/**
		 * 综合排序
		 */
		linear_px_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_px_zh.setTextColor(Color.parseColor("#FF25B3F3"));
				tv_px_jl.setTextColor(Color.parseColor("#6d6d6d"));
				tv_px_yh.setTextColor(Color.parseColor("#6d6d6d"));
				orderBy = "";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		/**
		 * 促销信息
		 */
		linear_cx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category buttons share one pattern: their own icon becomes the "_s" drawable
				// and their label turns bold, the rest go to "_d" and the normal typeface, sort
				// takes the button's fixed value, and the list reloads from the first page.
				img_cx.setImageResource(R.drawable.icon_yx_sjlb_cx_s);
				img_ms.setImageResource(R.drawable.icon_yx_sjlb_ms_d);
				img_yy.setImageResource(R.drawable.icon_yx_sjlb_yy_d);
				img_zf.setImageResource(R.drawable.icon_yx_sjlb_zf_d);
				img_qb.setImageResource(R.drawable.icon_yx_sjlb_qb_d);
				tv_cx.setTypeface(Typeface.DEFAULT_BOLD);
				tv_ms.setTypeface(Typeface.DEFAULT);
				tv_yy.setTypeface(Typeface.DEFAULT);
				tv_zf.setTypeface(Typeface.DEFAULT);
				tv_qb.setTypeface(Typeface.DEFAULT);
				sort = "6";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();
			}
		});
		linear_zf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_zf.setImageResource(R.drawable.icon_yx_sjlb_zf_s);
				img_ms.setImageResource(R.drawable.icon_yx_sjlb_ms_d);
				img_yy.setImageResource(R.drawable.icon_yx_sjlb_yy_d);
				img_qb.setImageResource(R.drawable.icon_yx_sjlb_qb_d);
				img_cx.setImageResource(R.drawable.icon_yx_sjlb_cx_d);
				tv_zf.setTypeface(Typeface.DEFAULT_BOLD);
				tv_ms.setTypeface(Typeface.DEFAULT);
				tv_yy.setTypeface(Typeface.DEFAULT);
				tv_qb.setTypeface(Typeface.DEFAULT);
				tv_cx.setTypeface(Typeface.DEFAULT);
				sort = "3";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();
			}
		});
		linear_yy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_yy.setImageResource(R.drawable.icon_yx_sjlb_yy_s);
				img_ms.setImageResource(R.drawable.icon_yx_sjlb_ms_d);
				img_qb.setImageResource(R.drawable.icon_yx_sjlb_qb_d);
				img_zf.setImageResource(R.drawable.icon_yx_sjlb_zf_d);
				img_cx.setImageResource(R.drawable.icon_yx_sjlb_cx_d);
				tv_yy.setTypeface(Typeface.DEFAULT_BOLD);
				tv_ms.setTypeface(Typeface.DEFAULT);
				tv_qb.setTypeface(Typeface.DEFAULT);
				tv_zf.setTypeface(Typeface.DEFAULT);
				tv_cx.setTypeface(Typeface.DEFAULT);
				sort = "2";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();

			}
		});
		/**
		 * 美食推荐
		 * */
		linear_ms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_ms.setImageResource(R.drawable.icon_yx_sjlb_ms_s);
				img_qb.setImageResource(R.drawable.icon_yx_sjlb_qb_d);
				img_yy.setImageResource(R.drawable.icon_yx_sjlb_yy_d);
				img_zf.setImageResource(R.drawable.icon_yx_sjlb_zf_d);
				img_cx.setImageResource(R.drawable.icon_yx_sjlb_cx_d);
				tv_ms.setTypeface(Typeface.DEFAULT_BOLD);
				tv_qb.setTypeface(Typeface.DEFAULT);
				tv_yy.setTypeface(Typeface.DEFAULT);
				tv_zf.setTypeface(Typeface.DEFAULT);
				tv_cx.setTypeface(Typeface.DEFAULT);
				sort = "1";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();
			}
		});
		/**
		 * 全部
		 * */
		linear_qb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_qb.setImageResource(R.drawable.icon_yx_sjlb_qb_s);
				img_ms.setImageResource(R.drawable.icon_yx_sjlb_ms_d);
				img_yy.setImageResource(R.drawable.icon_yx_sjlb_yy_d);
				img_zf.setImageResource(R.drawable.icon_yx_sjlb_zf_d);
				img_cx.setImageResource(R.drawable.icon_yx_sjlb_cx_d);
				tv_qb.setTypeface(Typeface.DEFAULT_BOLD);
				tv_ms.setTypeface(Typeface.DEFAULT);
				tv_yy.setTypeface(Typeface.DEFAULT);
				tv_zf.setTypeface(Typeface.DEFAULT);
				tv_cx.setTypeface(Typeface.DEFAULT);
				sort = "";
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();

			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换软键盘
				((InputMethodManager) getApplicationContext()
						.getSystemService(
								android.content.Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
				// Debounced through lastClickTime, so a tap here and a keyboard search less than
				// 500 ms apart count as a single request.
				if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
					lastClickTime = System.currentTimeMillis();
					if (adapter_m.getList() != null) {
						adapter_m.getList().clear();
					}
					if (adapter.getList() != null) {
						adapter.getList().clear();
					}
					page = new Page(10);
					sendRequest();
				}

			}
		});
		linear_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only focuses the field and toggles the keyboard. No request is sent until the
				// search button or the keyboard action fires.
				et_serch_con.setFocusable(true);
				et_serch_con.requestFocus();
				et_serch_con.setFocusableInTouchMode(true);
				((InputMethodManager) getApplicationContext()
						.getSystemService(
								android.content.Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		et_serch_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Handles the keyboard's search action and IME_NULL, which a hardware Enter key
				// reports.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					// 切换软键盘
					((InputMethodManager) getApplicationContext()
							.getSystemService(
									android.content.Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(
									0,
									InputMethodManager.HIDE_NOT_ALWAYS);
					if ((System.currentTimeMillis() - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
						lastClickTime = System.currentTimeMillis();
						if (adapter_m.getList() != null) {
							adapter_m.getList().clear();
						}
						if (adapter.getList() != null) {
							adapter.getList().clear();
						}
						page = new Page(10);
						sendRequest();
					}
					// Returns true and consumes the action even when the debounce skips the
					// request. Other actions return false and keep their default handling.
					return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 从更多应用返回
		case 1155:
			// data is null when MoreApplication finishes without a result Intent, for example on
			// back, and then the current filter stays.
			if (data != null) {
				sort = data.getStringExtra("code");
				if (adapter_m.getList() != null) {
					adapter_m.getList().clear();
				}
				if (adapter.getList() != null) {
					adapter.getList().clear();
				}
				if (adapter_t.getList() != null) {
					// Unlike the category buttons, this also empties the same-kind strip, which
					// the reply rebuilds.
					adapter_t.getList().clear();
				}
				listview_cgnh_top5.setAdapter(adapter);
				page = new Page(10);
				sendRequest();
			}
			break;
		default:
			break;
		}

	}

	public boolean isAppInstalled(Context context, String packageName) {
		// Gathers the package name of every installed package (flag 0 asks for no extra details)
		// and tests whether the given name is among them. It returns false when the list is null
		// or the name is absent.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	/**
	 * 刷新、加载监听
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The flag and pullToRefreshLayoutT let dataHandle close this refresh. The
					// liked and same-kind strips are not cleared here because the reply replaces
					// them.
					refreshFlag = 1;
					adapter.getList().clear();
					page = new Page(10);
					if (linear_sy_info.getVisibility() == View.VISIBLE) {
						sendRequest();
					} else {
						getcontentList();
					}
					pullToRefreshLayoutT = pullToRefreshLayout;
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayoutB = pullToRefreshLayout;
					loadmoreFlage = 1;
					// For example, pageNo 2 becomes 3 here. If the request fails, dataHandle sets
					// it back to 2, so the next pull asks for page 3 again.
					page.setPageNo(page.getPageNo() + 1);
					if (linear_sy_info.getVisibility() == View.VISIBLE) {
						sendRequest();
					} else {
						getcontentList();
					}
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};

	/**
	 * 二级栏目list
	 * **/
	protected void getcontentList() {
		// Sends only the page parameters and channelId. sort, orderBy, search name and location
		// are not included in sub-column mode.
		Map<String, String> params = page.getPageParams();
		params.put("channelId", childNewsId);
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/xyplus/app", "discountList", params,
				RequestMethod.POST, RegistData.class);
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = page.getPageParams();
		params.put("sort", sort);
		// name is left out entirely when the search field is empty.
		if (!StringUtil.isEmpty(et_serch_con.getText().toString())) {
			params.put("name", et_serch_con.getText().toString());
		}
		params.put("orderBy", orderBy);
		// Coordinates come from shared preferences and default to "" when none have been saved.
		params.put("lat", SharedPrefsUtil.getStringValue(mContext, "lat", ""));
		params.put("lung", SharedPrefsUtil.getStringValue(mContext, "lung", ""));
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/xyplus/app", "discountList", params,
				RequestMethod.POST, RegistData.class);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void dataHandle(Object obj) {
		// A null reply skips all parsing and goes straight to the failure handling at the end.
		if (obj != null) {
			RegistData rd = (RegistData) obj;
			// Responses without success equal to "true" change no list; the end of this method
			// finishes the refresh or load-more that waits for them.
			if ("true".equals(rd.getSuccess())) {
				try {
					JSONObject jsonObj;
					// The data is parsed into IndexDate, whose fields hold JSON arrays as strings.
					// A field that is empty leaves its part of the screen unchanged.
					jsonObj = new JSONObject(rd.getData().toString());
					IndexDate indexdate = (IndexDate) JSONParseUtil.reflectObject(IndexDate.class,
							jsonObj);
					if (!StringUtil.isEmpty(indexdate.getCarousels())
							&& listObj == null) {
						JSONArray carouselArray = new JSONArray(
								indexdate.getCarousels());
						listObj = new ArrayList<AdvInfoUrl>();
						String urlstr = "http://"
								+ getString(R.string.server_IP) + ":"
								+ getString(R.string.server_port)
								+ getString(R.string.server_context);
						for (int i = 0; i < carouselArray.length(); i++) {
							JSONObject itemJson = carouselArray.getJSONObject(i);
							AdvInfoUrl sc = (AdvInfoUrl) JSONParseUtil.reflectObject(AdvInfoUrl.class,
									itemJson);
							AdvInfoUrl adinfo = new AdvInfoUrl();
							adinfo.setAdvInfo(sc.getTitle());
							adinfo.setAdvUrl(urlstr + sc.getThumb());
							adinfo.setId(sc.getId());
							adinfo.setRelease_date(sc.getRelease_date());
							adinfo.setUrl(sc.getUrl());
							listObj.add(adinfo);
						}
						initAdvInfo();
						InIts();
					}
					// Every reply carries the whole strip, so it replaces the old entries (refresh and
					// load-more do not clear them). The first entry is marked as selected.
					if (!StringUtil.isEmpty(indexdate.getLikedMerchants())) {
						list.clear();
						JSONArray array = new JSONArray(
								indexdate.getLikedMerchants());
						// Shows the number of liked merchants, for example "5个＞" for five entries.
						tv_tjsh_num.setText("" + array.length() + "个＞");
						for (int j = 0; j < array.length(); j++) {
							// 首页字段为 name
							JSONObject itemJson = array.getJSONObject(j);
							Test1 sc = (Test1) JSONParseUtil.reflectObject(Test1.class, itemJson);
							Test1 test1 = new Test1();
							Date date = new Date(System.currentTimeMillis()
									+ (1000 * 60 * 60 * 24 * j));
							SimpleDateFormat sd = new SimpleDateFormat("MM/dd");
							sd.format(date);
							if (j == 0) {
								test1.setOnclick(true);
							}
							// The name goes into the date field, which the strip's click handler
							// compares with "首页".
							test1.setDate(sc.getName());
							test1.setId(sc.getId());
							test1.setD_number(sc.getD_number());
							test1.setPoster(sc.getLogo());
							list.add(test1);
						}
						adapter_m.notifyDataSetChanged();
					}
					// 同类商户
					if (!StringUtil.isEmpty(indexdate.getDm_shlb())) {
						String urlstr = "http://"
								+ getString(R.string.server_IP) + ":"
								+ getString(R.string.server_port)
								+ getString(R.string.server_context);
						// The leading "全部" entry has an empty code, while the first server entry
						// is the one marked as selected. The strip is rebuilt from every reply.
						list_t.clear();
						Test1 allEntry = new Test1();
						allEntry.setDate("全部");
						allEntry.setThumb_url("");
						allEntry.setCode("");
						list_t.add(allEntry);
						JSONArray array = new JSONArray(indexdate.getDm_shlb());
						for (int j = 0; j < array.length(); j++) {
							// 字段为title
							JSONObject itemJson = array.getJSONObject(j);
							Test1 sc = (Test1) JSONParseUtil.reflectObject(Test1.class, itemJson);
							Test1 test1 = new Test1();
							if (j == 0) {
								test1.setOnclick(true);
							}
							test1.setDate(sc.getTitle());
							test1.setThumb_url(urlstr + sc.getThumb_url());
							test1.setCode(sc.getCode());
							list_t.add(test1);
						}
						adapter_t.notifyDataSetChanged();
					}
					// 子栏目二级栏目
					if (!StringUtil.isEmpty(indexdate.getChildList())
							&& childFlag != 1) {
						if (adapter_c.getList() != null) {
							adapter_c.getList().clear();
						}
						recyclerView2.setVisibility(View.VISIBLE);
						JSONArray array = new JSONArray(
								indexdate.getChildList());
						// Made visible above and hidden again here when the array is empty.
						if (array.length() > 0) {
							recyclerView2.setVisibility(View.VISIBLE);
						} else {
							recyclerView2.setVisibility(View.GONE);
						}
						for (int j = 0; j < array.length(); j++) {
							JSONObject itemJson = array.getJSONObject(j);
							Test1 sc = (Test1) JSONParseUtil.reflectObject(Test1.class, itemJson);
							Test1 test1 = new Test1();
							Date date = new Date(System.currentTimeMillis()
									+ (1000 * 60 * 60 * 24 * j));
							SimpleDateFormat sd = new SimpleDateFormat("MM/dd");
							sd.format(date);
							test1.setDate(sc.getName());
							test1.setId(sc.getId());
							list_c.add(test1);
						}
						adapter_c.notifyDataSetChanged();

					} else {
						if (childFlag == 0) {
							recyclerView2.setVisibility(View.GONE);
						}
					}
					/*
					 * 子栏目list内容
					 */
					if (!StringUtil.isEmpty(indexdate.getIndexList())) {
						JSONArray array = new JSONArray(
								indexdate.getIndexList());
						if (array.length() > 0) {
							linear_nodata1.setVisibility(View.GONE);
							listview_cgnh_top5.setVisibility(View.VISIBLE);
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						} else {
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								Toast.makeText(mContext, "没有更多数据了！",
										Toast.LENGTH_SHORT).show();
							}
						}
						List<Object> list = new ArrayList<Object>(
								array.length());
						for (int j = 0; j < array.length(); j++) {
							JSONObject itemJson = array.getJSONObject(j);
							MerchantListClass tcc = (MerchantListClass) JSONParseUtil
									.reflectObject(MerchantListClass.class, itemJson);
							list.add(tcc);
						}
						// remove(null) removes the first null, so exactly one null sits last after
						// the append. For example, [a, b, null] plus [c, d] becomes [a, b, c, d,
						// null].
						if (adapter.getList().contains(null))
							adapter.getList().remove(null);
						adapter.getList().addAll(list);
						adapter.setHaveMore(false);
						adapter.getList().add(null);
						adapter.notifyDataSetChanged();
					}
					// The same handling for merchant rows, except that an empty array also shows
					// the no-data view while the list stays visible.
					if (!StringUtil.isEmpty(indexdate.getListMerchant())) {
						JSONArray array = new JSONArray(
								indexdate.getListMerchant());
						if (array.length() > 0) {
							linear_nodata1.setVisibility(View.GONE);
							listview_cgnh_top5.setVisibility(View.VISIBLE);
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						} else {
							linear_nodata1.setVisibility(View.VISIBLE);
							listview_cgnh_top5.setVisibility(View.VISIBLE);
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								Toast.makeText(mContext, "没有更多数据了！",
										Toast.LENGTH_SHORT).show();
							}
						}
						List<Object> list = new ArrayList<Object>(
								array.length());
						for (int j = 0; j < array.length(); j++) {
							JSONObject itemJson = array.getJSONObject(j);
							MerchantListClass tcc = (MerchantListClass) JSONParseUtil
									.reflectObject(MerchantListClass.class, itemJson);
							list.add(tcc);
						}
						if (adapter.getList().contains(null))
							adapter.getList().remove(null);
						adapter.getList().addAll(list);
						adapter.setHaveMore(false);
						adapter.getList().add(null);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 请求失败、返回失败或解析出错：结束仍在等待的刷新、加载，加载的页码退回
		if (refreshFlag == 1) {
			refreshFlag = 0;
			pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.FAIL);
		}
		if (loadmoreFlage == 1) {
			loadmoreFlage = 0;
			// For example, a failed load of page 3 sets pageNo back to 2.
			page.setPageNo(page.getPageNo() - 1);
			pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
	}

	/**
	 * Reloads whichever mode is showing: the sub-column list when the header info is hidden,
	 * otherwise the main list, starting from an empty adapter and the first page.
	 */
	public void shuaxin() {
		page = new Page(10);
		// In sub-column mode only the merchant rows are emptied. In main mode the liked strip is
		// also cleared, and the adapter is set again so the list restarts from its first row.
		if (linear_sy_info.getVisibility() == View.GONE) {
			if (adapter.getList() != null) {
				adapter.getList().clear();
			}
			getcontentList();
		} else {
			if (adapter_m.getList() != null) {
				adapter_m.getList().clear();
			}
			if (adapter.getList() != null) {
				adapter.getList().clear();
			}
			listview_cgnh_top5.setAdapter(adapter);
			sendRequest();
		}
	}

}
