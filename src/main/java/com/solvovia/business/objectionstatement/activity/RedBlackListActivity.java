/*
 * Shows one of two ranked lists, red ("0") or black (any other type), filtered by an optional name
 * search and a location value, backed by two ListViews that each have their own adapter. Every
 * trigger (resume, search, tab switches, pull to refresh, load more) resets or advances the shared
 * Page and calls sendRequest, which posts the page parameters together with the name, location and
 * type fields. dataHandle parses the reply's rows into SuperviseTaskListClass items, appends them
 * to the adapter that matches type and shows that list, or shows an empty or login prompt. The
 * fields refreshFlag and loadmoreFlage, set by the pull layout callbacks, tell dataHandle which
 * pull gesture to finish and how.
 */
package com.solvovia.business.objectionstatement.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.objectionstatement.adapter.RedBlackListAdapter;
import com.solvovia.business.objectionstatement.adapter.RedBlackListAdapterH;
import com.solvovia.business.objectionstatement.entity.SuperviseTaskListClass;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红榜 、 黑榜 
 *
 */
public class RedBlackListActivity extends ListActivity {
	
	/** 快速点击延迟时间 单位：毫秒 **/
	private static final int FAST_CLICK_DELAY_TIME = 500;
	private LinearLayout linear_cxhb, linear_cxhongb,linear_sph,linear_bsph,linear_nodata,linear_search;
	private TextView tv_sph ,tv_bsph,tv_nodata,title,subtitle,tv_search,tv_cxhb,tv_cxhongb;
	private ListView listview_supervision ,listview_supervision_hei;
	private EditText et_search_con;//搜索txt 
	/**
	 * Page size is 10; every reset replaces this object, so the next request starts again from the
	 * first page.
	 */
	private Page page = new Page(10);
	private String taskStatus = "0";
	private RedBlackListAdapter adapter;
	private RedBlackListAdapterH adapterh;
	/**
	 * Picks the list: "0" fills adapter and listview_supervision, any other value fills adapterh
	 * and listview_supervision_hei.
	 */
	private String type ="0";
	private String location ="";//默认是异省1.本省
	private PullToRefreshLayout pullToRefreshLayout;
	private PullToRefreshLayout pullToRefreshLayoutT, pullToRefreshLayoutB;
	/**
	 * Each flag is 1 only while a pull is pending; the callbacks set it together with
	 * pullToRefreshLayoutT or pullToRefreshLayoutB, and dataHandle sets it back to 0 when it
	 * finishes that pull.
	 */
	private int refreshFlag, loadmoreFlage;
	 
	private Dialog noticeDialog;
	private  AlertDialog.Builder exiDialog = null;
	/**
	 * Time of the last accepted search; searches from the button or the keyboard within 500 ms of
	 * it are ignored.
	 */
	private long lastClickTime = 0L;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_redblack_list);
		 // bindData must run first, because the listeners are attached to the views and adapters
		 // it looks up.
		 bindData();
		 bindListener();
	}
	
	public void back_bt(View v){
		this.finish();
	}
	@Override
	protected void bindData() {
		this.tv_search = (TextView) findViewById(R.id.tv_search);
		this.title =(TextView) findViewById(R.id.title);
		this.tv_nodata =(TextView) findViewById(R.id.tv_nodata);
		// The caller's "type" extra picks the title and the starting list; only the exact string
		// "0" counts as the red list.
		type = getIntent().getStringExtra("type");
		if("0".equals(type)){
			title.setText("诚信红榜");
		}else{
			title.setText("诚信黑榜");
		}
		this.tv_sph =  (TextView) findViewById(R.id.tv_sph);
		this.tv_bsph = (TextView) findViewById(R.id.tv_bsph);
		this.tv_cxhb = (TextView) findViewById(R.id.tv_cxhb);
		this.tv_cxhongb = (TextView) findViewById(R.id.tv_cxhongb);
		this.linear_cxhb = (LinearLayout) findViewById(R.id.linear_cxhb);
		this.linear_cxhongb = (LinearLayout) findViewById(R.id.linear_cxhongb);
		this.linear_sph = (LinearLayout) findViewById(R.id.linear_sph);
		this.linear_bsph = (LinearLayout) findViewById(R.id.linear_bsph);
		this.linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		this.et_search_con = (EditText) findViewById(R.id.et_search_con);
		this.linear_search = (LinearLayout) findViewById(R.id.linear_search);
		this.listview_supervision = (ListView) findViewById(R.id.listview_supervision);
		this.listview_supervision_hei = (ListView) findViewById(R.id.listview_supervision_hei);
		// Two adapters, one per ListView, so the red and black rows are kept in separate lists.
		adapter = new RedBlackListAdapter(mContext,this);
		adapterh = new RedBlackListAdapterH(mContext,this);
		listview_supervision.setAdapter(adapter);
		listview_supervision_hei.setAdapter(adapterh);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
    	// Pull to refresh and load more both go through the listener re, defined at the end of the
    	// class.
    	pullToRefreshLayout.setrefreshShow(false);
    	pullToRefreshLayout.setOnRefreshListener(re);
        pullToRefreshLayout.setloadmoreShow(true);
        linear_nodata.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindListener() {
		this.tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Debounce: with an accepted click at 1000 ms, a click at 1300 ms is dropped (300
				// < 500), while one at 1500 ms is accepted.
				if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
					lastClickTime = System.currentTimeMillis();
					// Both lists are emptied before the first page is requested again, so search
					// results are not appended to the old rows.
					if(null!= adapterh.getList() ){
						adapterh.getList().clear();
					}
					if(null!= adapter.getList() ){
						adapter.getList().clear();
					}
					page = new Page(10);
					sendRequest();
				}
			}
		});
		et_search_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the IME search action and actionId 0 start a search; any other action
				// returns false, so the system handles it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId ==0) {
					InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				    if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
					lastClickTime = System.currentTimeMillis();
					if(null!= adapterh.getList() ){
						adapterh.getList().clear();
					}
					if(null!= adapter.getList() ){
						adapter.getList().clear();
					}
					page = new Page(10);
					sendRequest();
				}
				    // The event is consumed even when the debounce drops the search.
				    return true;
				}
				return false;
			}
			});
		this.linear_bsph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sph.setTextColor(Color.parseColor("#686868"));
				tv_bsph.setTextColor(Color.parseColor("#333333"));
				linear_bsph.setBackgroundResource(R.drawable.icon_yx_hhb_ph_wz_bg);
				linear_sph.setBackgroundColor(Color.parseColor("#00000000"));
				// The filter goes into the request as location "1"; dataHandle also checks this
				// value to decide whether to show the login prompt.
				location = "1"; 
				if(null!= adapterh.getList() ){
					adapterh.getList().clear();
				}
				if(null!= adapter.getList() ){
					adapter.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		this.linear_sph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sph.setTextColor(Color.parseColor("#333333"));
				tv_bsph.setTextColor(Color.parseColor("#686868"));
				linear_sph.setBackgroundResource(R.drawable.icon_yx_hhb_ph_wz_bg);
				linear_bsph.setBackgroundColor(Color.parseColor("#00000000"));
				// location "" is the default filter and is sent unchanged in the request.
				location = "";
				if(null!= adapter.getList() ){
					adapter.getList().clear();
				}
				if(null!= adapterh.getList() ){
					adapterh.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		//诚信黑榜
		this.linear_cxhb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_cxhongb.setTextColor(Color.parseColor("#686868"));
				tv_cxhb.setTextColor(Color.parseColor("#333333"));
				linear_cxhb.setBackgroundResource(R.drawable.icon_yx_cxhb_bg_s);
				linear_cxhongb.setBackgroundResource(R.drawable.icon_yx_cxhongb_bg_u);
				// Only the black list is cleared here; paging starts again from the first page.
				type ="1";
				if(null!= adapterh.getList() ){
					adapterh.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		//诚信红榜
		this.linear_cxhongb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_cxhb.setTextColor(Color.parseColor("#686868"));
				tv_cxhongb.setTextColor(Color.parseColor("#ff0000"));
				linear_cxhb.setBackgroundResource(R.drawable.icon_yx_cxhb_bg_u);
				linear_cxhongb.setBackgroundResource(R.drawable.icon_yx_cxhongb_bg_s);
				// Only the red list is cleared here; the black list keeps its rows but is hidden
				// once a non-empty reply arrives.
				type ="0";
				if(null!= adapter.getList() ){
					adapter.getList().clear();
				}
				page = new Page(10);
				sendRequest();
			}
		});
		
		//无数据时 登录
		linear_nodata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reached only while linear_nodata is enabled, which dataHandle does only for the
				// login prompt.
				Intent in = new Intent();
				in.setClass(RedBlackListActivity.this, LoginActivity.class);
				startActivity(in);
			}
		});
		}
	
	
			@Override
			protected void sendRequest() {
				// Page supplies the paging parameters; the fields below are added to that same
				// map.
				Map<String, String> params = page.getPageParams();
				// The name filter is sent only when the search box holds text, so an empty box
				// asks for the unfiltered list.
				if(!StringUtil.isEmpty(et_search_con.getText().toString())){
					params.put("name",et_search_con.getText().toString());
				}
				params.put("location", location);
				params.put("type", type);
				// The reply is parsed into RegistData, the type that dataHandle casts the result
				// to.
				DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app",
						"redBlackList", params, RequestMethod.POST, RegistData.class);
		}

	@Override
	protected void dataHandle(Object data) {
		// A null reply skips all parsing and only reaches the pending-pull cleanup at the end of
		// the method.
		if (data != null) {
			RegistData registData = (RegistData) data;
			if ("true".equals(registData.getSuccess())) {
				//成功
				try {
					if(registData.getData()!=null){
						linear_nodata.setVisibility(View.GONE);
						// Both lists are hidden first; the branches below show the right one or
						// the empty panel.
						listview_supervision.setVisibility(View.GONE);
						listview_supervision_hei.setVisibility(View.GONE);
						JSONObject objStr = new JSONObject(registData.getData().toString());
						// The payload must be an object whose "rows" field holds a JSON array
						// string; any parse error falls into the catch below and leaves both lists
						// hidden.
						JSONArray rows = new JSONArray(objStr.getString("rows"));
						// A non-empty page first ends any pending pull as SUCCEED and clears its
						// flag, which also keeps the cleanup at the end of the method from
						// running.
						if (rows.length() > 0) {
							if (refreshFlag == 1) {
			            		refreshFlag = 0;
			            		pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
			            	}
							if (loadmoreFlage == 1) {
			            		loadmoreFlage = 0;
			            		pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			            	}

							// Each row is mapped by reflection onto SuperviseTaskListClass before
							// it is added to the list.
							List<Object> list = new ArrayList<Object>(rows.length());
							for (int i = 0; i < rows.length(); i++) {
								@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
								JSONObject obj = rows.getJSONObject(i);
								SuperviseTaskListClass tcc = (SuperviseTaskListClass) JSONParseUtil.reflectObject(SuperviseTaskListClass.class,obj);
								// 添加到集合
								list.add(tcc);
							}
							// The rows go to whichever list type currently selects, so a reply
							// that arrives after a tab switch lands in the newly selected list.
							if("0".equals(type)){
								listview_supervision.setVisibility(View.VISIBLE);
								listview_supervision_hei.setVisibility(View.GONE);
								// The list keeps a single null entry at its end; it is removed
								// before the new rows are appended and added back after them, so a
								// load more of 10 rows on top of 10 gives 20 rows and then one
								// null.
								if(adapter.getList().contains(null)){
					   				adapter.getList().remove(null);
								}
								adapter.getList().addAll(list);
								adapter.setHaveMore(false);
								adapter.getList().add(null);
								adapter.notifyDataSetChanged();	
							}else {
								listview_supervision.setVisibility(View.GONE);
								listview_supervision_hei.setVisibility(View.VISIBLE);
								if(adapterh.getList().contains(null)){
					   				adapterh.getList().remove(null);
								}
								adapterh.getList().addAll(list);
								adapterh.setHaveMore(false);
								adapterh.getList().add(null);
								adapterh.notifyDataSetChanged();	
							}
					  }else{
						  // The empty panel replaces the list only for a plain load; an empty
						  // refresh or load more keeps what is already shown.
						  if(loadmoreFlage !=1 && refreshFlag != 1){
                          //还没登录过。
							if("0".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0")) && "1".equals(location)){
								linear_nodata.setVisibility(View.VISIBLE);
								listview_supervision.setVisibility(View.GONE);
								listview_supervision_hei.setVisibility(View.GONE);
								linear_nodata.setEnabled(true);
								tv_nodata.setText("登录后查看数据！");
							}else{
								linear_nodata.setEnabled(false);
								tv_nodata.setText("无数据！");
								linear_nodata.setVisibility(View.VISIBLE);
								listview_supervision.setVisibility(View.GONE);
								listview_supervision_hei.setVisibility(View.GONE);
							}
						}
						 // An empty reply still ends a pending pull as SUCCEED; for load more, the
						 // current list is shown again and a toast says there is no more data.
						 if (refreshFlag == 1) {
			            		refreshFlag = 0;
			            		pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
			            		
			            	}
			            	if (loadmoreFlage == 1) {
			            		loadmoreFlage = 0;
			            		pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			            		if("0".equals(type)){
									listview_supervision.setVisibility(View.VISIBLE);
									listview_supervision_hei.setVisibility(View.GONE);
								}else {
									listview_supervision.setVisibility(View.GONE);
									listview_supervision_hei.setVisibility(View.VISIBLE);
								}
			            		Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
			            	}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}else if (("false").equals(registData.getSuccess())) {
				// A failure whose message equals "未登录" shows the tappable login panel; any other
				// failure message is shown as a toast.
				if("未登录".equals(registData.getMsg())){
					linear_nodata.setEnabled(true);
					tv_nodata.setText("登录后查看数据！");
					linear_nodata.setVisibility(View.VISIBLE);
					listview_supervision.setVisibility(View.GONE);
					listview_supervision_hei.setVisibility(View.GONE);
				}else{
					Toast.makeText(mContext, registData.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}else {
				// 失败
				Toast.makeText(mContext, registData.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}
		// A failed request or a reply without success still ends the pending pull; a failed
		// load-more steps back to the page already shown, so it is asked for again.
		if (refreshFlag == 1) {
			refreshFlag = 0;
			pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.FAIL);
		}
		if (loadmoreFlage == 1) {
			loadmoreFlage = 0;
			pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.FAIL);
			page.setPageNo(page.getPageNo() - 1);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are cleared and reloaded from the first page each time the screen resumes.
		if(null!= adapter.getList() ){
			adapter.getList().clear();
		}
		if(null!= adapterh.getList() ){
			adapterh.getList().clear();
		}
		page = new Page(10);
		sendRequest();
	}
	PullToRefreshLayout.OnRefreshListener re = new PullToRefreshLayout.OnRefreshListener() {
		// Both callbacks wait 3000 ms through a Handler before acting, so the pull indicator stays
		// visible at least that long.
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
				
					// The flag and pullToRefreshLayoutT are set before sendRequest, because
					// dataHandle reads both to finish the refresh.
					refreshFlag = 1;
					// Refresh empties both lists and restarts paging, unlike the tab switches,
					// which clear only one list.
					adapter.getList().clear();
					adapterh.getList().clear();
					page = new Page(10);
					pullToRefreshLayoutT = pullToRefreshLayout;
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The layout is stored for dataHandle, which calls loadmoreFinish on it.
					pullToRefreshLayoutB = pullToRefreshLayout;
					loadmoreFlage = 1;
					// Moves to the next page, for example from n to n+1; if the request fails or
					// returns no success, the cleanup in dataHandle steps back to n.
					page.setPageNo(page.getPageNo() + 1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
	
}
