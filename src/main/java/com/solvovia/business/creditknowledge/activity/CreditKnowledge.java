/*
 * Shows a searchable, paged list of entries fetched from the policyList action with kind 2, and
 * opens a detail screen when a row is tapped. bindData wires the list and its adapter, and
 * bindListener wires search and the soft keyboard. sendRequest posts the current page and search
 * text, and dataHandle appends the parsed items or shows the empty state. Pull-to-refresh and
 * load-more each set a flag and remember the layout that fired, so dataHandle can finish that pull
 * as succeeded or failed. A failed load-more rolls the page number back.
 */
package com.solvovia.business.creditknowledge.activity;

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
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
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

public class CreditKnowledge extends ListActivity {
	/**
	 * Static reference to the most recently created instance, set in onCreate and cleared when
	 * that instance is destroyed.
	 */
	public static CreditKnowledge act = null;
    /**
     * pullToRefreshLayout is the one from the layout. The T and B fields hold the layouts passed
     * to the refresh and load-more callbacks, so dataHandle can finish the right pull.
     */
    private PullToRefreshLayout pullToRefreshLayout,pullToRefreshLayoutT,pullToRefreshLayoutB;
    private CreditDynamicsAdapter adapter;
	private LinearLayout linear_nodata,linear_sx,linear_search;
	private TextView tv_title, tv_stock_consume,shuliang,totalnum;
	private EditText et_serch_con;
	private ListView listview_kc;
	View view;
	private Page page = new Page(10);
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
		// The reference is cleared only while it still points here, so destroying an older
		// instance does not wipe the reference to a newer one.
		if (act == this) {
			act = null;
		}
	}
	protected void bindData() {
		view=LayoutInflater.from(mContext).inflate(R.layout.yx_xml_creditdynamics_list_footer, null);
		linear_nodata=(LinearLayout) this.findViewById(R.id.linear_nodata1);
		totalnum = (TextView) this.findViewById(R.id.totalnum);
		shuliang = (TextView) this.findViewById(R.id.shuliang);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("信用知识");
		et_serch_con = (EditText)this.findViewById(R.id.et_search_con);
		linear_search = (LinearLayout)this.findViewById(R.id.linear_search);
		linear_sx= (LinearLayout) this.findViewById(R.id.linear_sx);
		listview_kc = (ListView)this.findViewById(R.id.listview_kc_check);
		adapter = new CreditDynamicsAdapter(mContext, CreditKnowledge.this){
			@Override
			public View getView(final int postion, View convertView,ViewGroup parent) {
				View v = super.getView(postion, convertView, parent);
				// The trailing null entry has no item, so its row gets no listener.
				if(listview_kc.getItemAtPosition(postion) !=null)
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is the StockView filled by getDataView, so the extras are the
						// texts the adapter wrote. For example, url is the fund text and readnum
						// still carries its suffix.
						StockView sv = (StockView) v.getTag();
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("title",sv.getName().getText().toString());
						mBundle.putString("url", sv.getFund().getText().toString());
						mBundle.putString("riqi",sv.getRiqi().getText().toString());
						mBundle.putString("monday",sv.getMonday().getText().toString());
						mBundle.putString("id",sv.getId().getText().toString());
						mBundle.putString("readnum",sv.getRead_number().getText().toString());
						intent.putExtras(mBundle);
						intent.setClass(CreditKnowledge.this, CreditDynamicsDetail.class);
						CreditKnowledge.this.startActivity(intent);
					}
				});
				return v;
			}
			
		};
		listview_kc.setAdapter(adapter);
		pullToRefreshLayout = (PullToRefreshLayout)this.findViewById(R.id.refresh_view);
		pullToRefreshLayout.setrefreshShow(false);//false关闭，true打开
        pullToRefreshLayout.setOnRefreshListener(re);
        pullToRefreshLayout.setloadmoreShow(true);//false关闭，true打开
	}
	@Override
	protected void bindListener() {
		linear_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen with no extras.
				Intent intent = new Intent(CreditKnowledge.this,CreditDynamicsDetail.class);
				startActivity(intent);
			}
		});
		linear_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_serch_con.setFocusable(true);
				et_serch_con.requestFocus();
		        et_serch_con.setFocusableInTouchMode(true);
				((InputMethodManager) getApplicationContext()
						.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		et_serch_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    		
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// IME_ACTION_UNSPECIFIED is accepted too, so an Enter key that sends no search
					// action also runs the search.
					if ((actionId ==  EditorInfo.IME_ACTION_SEARCH) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
						((InputMethodManager) getApplicationContext()
								.getSystemService(INPUT_METHOD_SERVICE))
								.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
						// A search less than 500 ms after the last one is consumed without a
						// request. For example, two actions 300 ms apart send only one.
						if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) { 
			    			return true;  
			    		}
			    		lastClickTime = System.currentTimeMillis();  
						if(adapter.getList() != null){
							adapter.getList().clear();
						}
						// A new search clears the shown rows and restarts from a fresh 10-item
						// page.
						page = new Page(10);
						sendRequest();
						return true;
					}
					return false;
				}
			});
	}
	@Override
	protected void sendRequest() {
		Map<String,String> params = page.getPageParams();
		// The title filter is sent only when the box is not empty, while kind stays 2 for every
		// request.
		params.put("kind", "2");
		if(!StringUtil.isEmpty(et_serch_con.getText().toString()))
		params.put("title", et_serch_con.getText().toString());
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "policyList", params, RequestMethod.POST, RegistDataL.class);
	}
	@Override
	protected void dataHandle(Object data) {
		if(data !=null){
			RegistDataL registData = (RegistDataL)data;
			if ("true".equals(registData.getSuccess())) {
				// The screen starts from the empty state here, and a non-empty array switches the
				// list back on below.
				listview_kc.setVisibility(View.GONE);
				linear_nodata.setVisibility(View.VISIBLE);
				JSONArray array;
				try {
					array = new JSONArray(registData.getData().toString());
					if (array.length() > 0) {
						pullToRefreshLayout.setVisibility(View.VISIBLE);
						listview_kc.setVisibility(View.VISIBLE);
						linear_nodata.setVisibility(View.GONE);
						// Each flag is cleared as its pull is finished with SUCCEED, so the FAIL
						// block at the end of the method skips it.
						if(refreshFlag == 1){
							refreshFlag = 0;
							pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
						if(loadmoreFlage == 1){
							loadmoreFlage = 0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}
						List<Object> list = new ArrayList<Object>(array.length());
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							list.add(JSONParseUtil.reflectObject(
									StockClass.class, obj));
						}
						// remove(null) drops one null, the trailing one from the previous page,
						// before the new items go in, and one null is appended after them. For
						// example, 10 items plus null followed by a second page of 10 gives 21
						// entries.
						if(adapter.getList().contains(null)){
							adapter.getList().remove(null);
						}
						adapter.getList().addAll(list);
						adapter.setHaveMore(false);
						adapter.getList().add(null);
						adapter.notifyDataSetChanged();
					}else{
						// An empty load-more keeps the rows already shown and only reports that
						// nothing more came.
						if(loadmoreFlage == 1){
							loadmoreFlage = 0;
							listview_kc.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
						}else{
							if(refreshFlag == 1){
								refreshFlag = 0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							// An empty first page hides the whole refresh layout and shows the
							// no-data view.
							pullToRefreshLayout.setVisibility(View.GONE);
							listview_kc.setVisibility(View.GONE);
							linear_nodata.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// A parse error raised before a flag is cleared leaves that flag at 1, so the
					// block below reports the pull as failed.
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
			// For example, a load-more that moved the page from 2 to 3 and then failed leaves the
			// page at 2.
			page.setPageNo(page.getPageNo() - 1);
		}
	}
	// 下拉刷新
	private int refreshFlag;
	// 上拉加载
	private int loadmoreFlage;
	/**
	 * Both callbacks do their work in a Handler message delayed by 3000 ms.
	 */
	PullToRefreshLayout.OnRefreshListener re = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag = 1;
					// A refresh drops all rows and restarts from a fresh 10-item page.
					adapter.getList().clear();
					page = new Page(10);
					sendRequest();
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
					// The page number advances before the request, and dataHandle steps it back if
					// the load fails.
					page.setPageNo(page.getPageNo() + 1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
	// 两次点击按钮之间的间隔，目前设置为500毫秒
	private long lastClickTime = 0;
	/**
	 * Static, so the 6 s throttle in isClickAllowed is shared by every instance.
	 */
	private static long lastClickTime2;
	private static final int FAST_CLICK_DELAY_TIME = 500;
	// 两次点击按钮之间的间隔，目前设置为6000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 6000;
	/**
	 * 距上次调用是否已超过 MIN_CLICK_DELAY_TIME，超过时返回 true
	 */
	public static boolean isClickAllowed() {
	    // The time is stored on every call, refused ones included, so calls keep being refused
	    // while they come less than 6 s apart. The first call passes because lastClickTime2 starts
	    // at 0. With calls at 0, 4 and 9 s, the one at 4 fails (4 < 6) and the one at 9 fails too
	    // (9 - 4 = 5).
	    boolean flag = false;
	    long curClickTime = System.currentTimeMillis();
	    if (( curClickTime - lastClickTime2) >= MIN_CLICK_DELAY_TIME) {
	        flag = true;
	    }
	    lastClickTime2 = curClickTime;
	    return flag;
	}
	/**
	 * 刷新数据
	 */
	public void shuaxin(){
		// Reloads everything shown so far in one request. After 3 pages of 10, the page becomes
		// size 30 and number 1, and the size stays 30 for later load-more calls.
		if(isClickAllowed()){
			if(adapter.getList() != null){
				adapter.getList().clear();
				page.setPageSize(page.getPageNo()*page.getPageSize());
				page.setPageNo(1);
			}
			sendRequest();
		}
	}
}
