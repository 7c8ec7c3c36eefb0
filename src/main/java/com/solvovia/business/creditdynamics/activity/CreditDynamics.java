/*
 * Shows a paged, searchable list of policy items from the "policyList" endpoint and opens
 * CreditDynamicsDetail for a tapped row. Each way of loading (search tap, keyboard search,
 * pull-to-refresh, load-more and shuaxin) resets or advances the shared Page and then calls
 * sendRequest. The reply reaches dataHandle, which appends rows to the adapter and closes
 * whichever pull gesture is pending. refreshFlag and loadmoreFlage mark that pending gesture, and
 * pullToRefreshLayoutT and pullToRefreshLayoutB hold the layout each one must finish.
 */
package com.solvovia.business.creditdynamics.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.adapter.CreditDynamicsAdapter;
import com.solvovia.business.creditdynamics.entity.StockClass;
import com.solvovia.business.creditdynamics.view.StockView;
import com.solvovia.business.homescreen.entity.RegistDataL;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.base.Page;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信用动态
 * 
 */
public class CreditDynamics extends ListActivity {
	/**
	 * Holds the most recently created instance. It is set in onCreate and cleared when that
	 * instance is destroyed.
	 */
	public static CreditDynamics act = null;
	private CreditDynamicsAdapter adapter;
	private TextView totalnum;
	private TextView shuliang;
	private LinearLayout linear_sx;
	private TextView tv_search;
	private LinearLayout linear_search;
	private EditText et_serch_con;
	private TextView tv_stock_consume;// 我的库存数目
	private ListView listview_kc;// 查看库存列表
	/**
	 * Set to 1 while a load-more request is pending; dataHandle puts it back to 0 when it finishes
	 * that gesture.
	 */
	private int loadmoreFlage;
	private LinearLayout linear_nodata;
	/**
	 * Set to 1 while a pull-to-refresh request is pending; dataHandle puts it back to 0 when it
	 * finishes that gesture.
	 */
	private int refreshFlag;
	private PullToRefreshLayout pullToRefreshLayout;
	View view;
	private PullToRefreshLayout pullToRefreshLayoutB;
	private PullToRefreshLayout pullToRefreshLayoutT;
	/**
	 * Page of 10 rows shared by every request. A new Page(10) replaces it whenever the list starts
	 * over, and load-more steps its page number.
	 */
	private   Page page=new Page(10);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_xml_creditdynamics);
		act = this;
		bindData();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (act == this) {
			act = null;
		}
	}

	@Override
	protected void bindData() {
		 view = LayoutInflater.from(mContext).inflate(
				R.layout.yx_xml_creditdynamics_list_footer, null);
		linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		totalnum = (TextView) findViewById(R.id.totalnum);
		shuliang = (TextView) findViewById(R.id.shuliang);
		tv_search = (TextView) findViewById(R.id.tv_search);
		et_serch_con = (EditText) findViewById(R.id.et_search_con);
		linear_search=(LinearLayout)findViewById(R.id.linear_search);
		linear_sx=(LinearLayout)findViewById(R.id.linear_sx);
		listview_kc = (ListView) findViewById(R.id.listview_kc_check);
		// Anonymous subclass takes the adapter's own row view and adds a tap handler that opens
		// the detail screen.
		adapter = new CreditDynamicsAdapter(mContext, this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// 在每次获取View时加入自己的布局
				convertView = super.getView(position, convertView, parent);
				// The adapter list ends with a null entry used as a footer (see dataHandle), so
				// that position gets no click handler.
				if (listview_kc.getItemAtPosition(position) != null) {
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row tag is the StockView holder. Its text fields are copied into
							// the extras the detail screen reads, with "url" taken from the fund
							// field.
							StockView sv = (StockView) v.getTag();
							Intent intent = new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putString("title",
									sv.getName().getText().toString());
							mBundle.putString("url",
									sv.getFund().getText().toString());
							mBundle.putString("riqi",sv.getRiqi().getText().toString());
							mBundle.putString("monday",sv.getMonday().getText().toString());
							mBundle.putString("id", sv.getId().getText().toString());
							mBundle.putString("readnum",sv.getRead_number().getText().toString());
							intent.putExtras(mBundle);
							intent.setClass(CreditDynamics.this,
									CreditDynamicsDetail.class);
							startActivity(intent);
						}
					});
				}
				return convertView;
			}
		};
		listview_kc.setAdapter(adapter);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setrefreshShow(false);
		pullToRefreshLayout.setOnRefreshListener(re);
		pullToRefreshLayout.setloadmoreShow(true);
	}
	
	/**
	 * Each callback waits 3000 ms through a Handler before sending. It keeps the layout it was
	 * given so dataHandle can call refreshFinish or loadmoreFinish on it.
	 */
	PullToRefreshLayout.OnRefreshListener re = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag = 1;
					// Refresh starts over by clearing the rows and going back to page one of 10
					// before the request.
					adapter.getList().clear();
					page=new Page(10);
					sendRequest();
					pullToRefreshLayoutT=pullToRefreshLayout;
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayoutB = pullToRefreshLayout;
					loadmoreFlage = 1;
					// Load-more asks for the next page; if that request fails, dataHandle steps
					// the number back.
					page.setPageNo(page.getPageNo()+1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
	@Override
	protected void bindListener() {
		linear_sx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the detail screen with no extras. There the url is empty, so the WebView
				// is hidden and the title is blank.
				startActivity(new Intent(CreditDynamics.this,
						CreditDynamicsDetail.class));
				
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm =(InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
				// After the keyboard toggle, a tap within 500 ms of the last accepted search is
				// ignored. Otherwise the list starts again from page one with the current search
				// text.
				if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
					return;
				}else{
					lastClickTime = System.currentTimeMillis();
					if (adapter.getList() != null) {
						adapter.getList().clear();
					}
					page=new Page(10);
					sendRequest();
				}
			}
		});
		linear_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_serch_con.setFocusable(true);
				et_serch_con.requestFocus();
				et_serch_con.setFocusableInTouchMode(true);
				InputMethodManager imm =(InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		});
		et_serch_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override      
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // IME_NULL covers the Enter key. Returning true consumes the action, including a
                 // rejected fast repeat; false lets other editor actions pass on.
                 if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH  ) {
                	 InputMethodManager imm =(InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
     				 imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
     				 if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
     					return true;
     				}else{
     					lastClickTime = System.currentTimeMillis();
     					if (adapter.getList() != null) {
    						adapter.getList().clear();
    					}
    					page=new Page(10);
    					sendRequest();
    					return true;
     				}
                 }
                return false;
            }
       });
	}

	@Override
	protected void sendRequest() {
		// Starts from the Page's paging parameters and adds kind=1. title is added only when the
		// search box is not empty, so an empty box lists everything.
		Map<String, String> params = page.getPageParams();  //设置分页参数
		params.put("kind", "1");
		if(!StringUtil.isEmpty(et_serch_con.getText().toString())){
			params.put("title", et_serch_con.getText().toString());
		}
		DataDao.getInstance()
				.requestData(this, handler, ResultDataMethod.OBJECT,
						"/xyplus/app", "policyList", params, RequestMethod.POST,
						RegistDataL.class);
	}
	
	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			// The cast relies on the reply having been parsed as RegistDataL, the class
			// sendRequest passes.
			RegistDataL registData = (RegistDataL) data;
			if ("true".equals(registData.getSuccess())) {
				// The empty view is shown first and swapped back only when the array has rows, so
				// an exception while parsing leaves the empty view on screen.
				listview_kc.setVisibility(View.GONE);
				linear_nodata.setVisibility(View.VISIBLE);
				// 响应成功
				try {
					JSONArray  array=new JSONArray(registData.getData().toString());
					if(array.length()>0){
						pullToRefreshLayout.setVisibility(View.VISIBLE);
						listview_kc.setVisibility(View.VISIBLE);
						linear_nodata.setVisibility(View.GONE);
						if (refreshFlag == 1) {
							refreshFlag = 0;
							pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
						if (loadmoreFlage == 1) {
							loadmoreFlage = 0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}
						List<Object> list = new ArrayList<Object>(array.length());
							for(int i=0;i<array.length();i++){
							JSONObject obj =array.getJSONObject(i);
							// Each JSON object is mapped onto a StockClass by reflection.
							list.add(JSONParseUtil.reflectObject(StockClass.class,obj));
						}
						// The old footer null is removed before appending and one is added after,
						// so a single null stays at the end as the footer row.
						if (adapter.getList().contains(null)) {
							adapter.getList().remove(null);
						}
						adapter.getList().addAll(list);
						adapter.setHaveMore(false);
						adapter.getList().add(null);
						adapter.notifyDataSetChanged();	
					}else{
						// An empty page during load-more keeps the current rows and shows a "no
						// more data" toast. An empty first page or refresh hides the list and
						// shows the empty view instead.
						if (loadmoreFlage == 1) {
							loadmoreFlage = 0;
							listview_kc.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
						}else{
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							pullToRefreshLayout.setVisibility(View.GONE);
							listview_kc.setVisibility(View.GONE);
							linear_nodata.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
						e.printStackTrace();
				}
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
			// Example: a failed load-more for page 3 sets the number back to 2, so the next pull
			// asks for page 3 again.
			page.setPageNo(page.getPageNo() - 1);
		}
	}


	/**
	 * Static, so all instances share it: the time of the last isClickAllowed call, whether or not
	 * that call was allowed.
	 */
	private static long lastClickTime2;
	private static final int FAST_CLICK_DELAY_TIME = 500;
	private static final int MIN_CLICK_DELAY_TIME = 6000;
	/**
	 * Per-instance time of the last accepted search, checked against FAST_CLICK_DELAY_TIME.
	 */
	private long lastClickTime = 0;

	 
	/**
	 * 防6秒重复点击操作
	 * 
	 * @return
	 */
	public static boolean isClickAllowed() {
		// The stamp is updated even when a call is rejected, so each attempt restarts the 6000 ms
		// wait. Calls at 0 s, 4 s and 9 s give true, false, false, and only a call at 15 s or
		// later passes again.
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime2) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime2 = curClickTime;
		return flag;
	}

	public void shuaxin() {
		if (isClickAllowed()) {
			if (adapter.getList() != null) {
				adapter.getList().clear();
				// Reloads every row shown so far in one request. For example, on page 3 of 10 the
				// size becomes 30 and the page becomes 1, so the same 30 rows come back as one
				// page.
				page.setPageSize(page.getPageNo()*page.getPageSize());
				page.setPageNo(1);
			}
			sendRequest();
		}
	}
}
