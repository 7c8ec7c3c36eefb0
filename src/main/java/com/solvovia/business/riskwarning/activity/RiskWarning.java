/*
 * Shows a web page loaded from a server address built from string resources, above a searchable,
 * paged list of risk-warning entries requested with kind "3". onCreate sets up the WebView and
 * then calls bindData, bindListener and sendRequest in that order; bindData has to run first
 * because sendRequest reads the search box it finds. The pull-to-refresh and load-more callbacks
 * wait three seconds, then reset or advance the shared Page and send again. dataHandle parses each
 * reply, appends rows behind a single trailing null entry, and ends whichever pull is pending,
 * using refreshFlag and loadmoreFlage. Tapping a row opens CreditDynamicsDetail with that row's
 * displayed texts.
 */
package com.solvovia.business.riskwarning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.business.creditdynamics.adapter.CreditDynamicsAdapter;
import com.solvovia.business.creditdynamics.entity.StockClass;
import com.solvovia.business.creditdynamics.view.StockView;
import com.solvovia.business.homescreen.entity.RegistDataL;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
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
 * mContext and handler are inherited from ListActivity, which also declares bindData,
 * bindListener, sendRequest and dataHandle, overridden here.
 */
public class RiskWarning extends ListActivity {
	/**
	 * Points at the most recently created instance, because it is set in onCreate; cleared when
	 * that instance is destroyed.
	 */
	public static RiskWarning act=null;
	
	/**
	 * Ten rows per page; a new search or a refresh replaces it with a fresh Page(10), and
	 * load-more raises pageNo by one.
	 */
	private Page page = new Page(10);
	/**
	 * Set to 1 while a pull-to-refresh request is pending; dataHandle sets it back to 0 when it
	 * ends that pull on pullToRefreshLayoutT.
	 */
	private int refreshFlag;
	private int loadmoreFlage;
	/**
	 * pullToRefreshLayoutT and pullToRefreshLayoutB keep the layout passed to onRefresh and
	 * onLoadMore, so dataHandle can finish the right gesture later.
	 */
	private PullToRefreshLayout pullToRefreshLayout,pullToRefreshLayoutT,pullToRefreshLayoutB;
	private String url="/xyplus/app/friendtip";
	private WebView mWebView;
	private ProgressBar progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_risk_warning);
		act=this;
		progress = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		// An address that already contains "http" is loaded as it stands.
		if(!url.contains("http")){
			url="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)+getString(R.string.server_context)+url;
		}
		WebSettings wSet = mWebView.getSettings(); 
		wSet.setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {  
			 @Override  
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，not调用系统浏览器.
				 if (url.contains("http://") || url.contains("https://")) {
					 mWebView.loadUrl(url);
				 }else if(url.contains("course://")){
				 }
				 return true;
		 }  
		});  

		//设置WebChromeClient
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {// newProgress代表当前加载进度
				// At 100 the page has finished loading, so the bar is hidden; any lower value
				// shows the bar with that progress.
				if (newProgress == 100) {
					progress.setVisibility(View.GONE);// 加载完网页进度条消失
				} else {// 开始加载网页时显示进度条 
					progress.setVisibility(View.VISIBLE);
					progress.setProgress(newProgress);// 设置进度值 
				}
			}
		}); 
		// 网页下方是风险提示列表（kind 3），可搜索、上拉加载
		bindData();
		bindListener();
		sendRequest();
	}
	public void back_bt (View view){
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (act == this) {
			act = null;
		}
	}
	View view;
	private LinearLayout linear_nodata,linear_sx,linear_search;
	private ListView listview_kc;
	private TextView totalnum,shuliang,tv_stock_consume;
	private EditText et_serch_con;
	@Override
	protected void bindData() {
		view=LayoutInflater.from(mContext).inflate(R.layout.yx_xml_creditdynamics_list_footer, null);
		linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		totalnum =(TextView)findViewById(R.id.totalnum);
		shuliang=(TextView)findViewById(R.id.shuliang);
		et_serch_con=(EditText)findViewById(R.id.et_search_con);
		linear_search=(LinearLayout)findViewById(R.id.linear_search);
		linear_sx=(LinearLayout)findViewById(R.id.linear_sx);
		listview_kc=(ListView)findViewById(R.id.listview_kc_check);
		// Rows whose item is null, such as the trailing null entry dataHandle appends, get no
		// click listener.
		adapter=new CreditDynamicsAdapter(mContext,this){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view_base= super.getView(position, convertView, parent);
				if(listview_kc.getItemAtPosition(position) != null)
					view_base.setOnClickListener(new OnClickListener() {    
						@Override  
						public void onClick(View v) {
							// Reads the StockView kept as the row's tag and copies its shown texts
							// into the extras; the fund text is passed under the key "url".
							StockView sv=(StockView) v.getTag();
							Intent intent=new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putString("title",sv.getName().getText().toString());
							mBundle.putString("url",sv.getFund().getText().toString());
							mBundle.putString("riqi",sv.getRiqi().getText().toString());
							mBundle.putString("monday",sv.getMonday().getText().toString());
							mBundle.putString("id",sv.getId().getText().toString());
							mBundle.putString("readnum",sv.getRead_number().getText().toString());
							intent.putExtras(mBundle);
							intent.setClass(RiskWarning.this, CreditDynamicsDetail.class);
							startActivity(intent);
						}   
					});
				return view_base;
			}
		};
		listview_kc.setAdapter(adapter);

		pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
		// The refresh header is switched off here while load-more stays on.
		pullToRefreshLayout.setrefreshShow(false);
		pullToRefreshLayout.setOnRefreshListener(re);
		pullToRefreshLayout.setloadmoreShow(true);
	}

	@Override
	protected void bindListener() {
		// Opens the detail screen without any extras.
		linear_sx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(RiskWarning.this, CreditDynamicsDetail.class));
			}
		});
		linear_search.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Focuses the search box, then toggles the soft keyboard, which opens it if it was
				// hidden.
				et_serch_con.setFocusable(true);
				et_serch_con.requestFocus();
				et_serch_con.setFocusableInTouchMode(true);
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		et_serch_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// UNSPECIFIED is accepted alongside SEARCH so a plain Enter also submits. The list
				// is cleared and paging restarts, so the search results replace the old rows.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					if(null !=adapter.getList())
						adapter.getList().clear();
					page = new Page(10);
					sendRequest();
					flag = true;
				}
				return flag;
			}
		});
	}
	/**
	 * 发送请求
	 */
	@Override
	protected void sendRequest() {
		// Sends the page's paging parameters plus kind "3", and a "title" filter only when the
		// search box is not empty; the reply is parsed as RegistDataL.
		Map<String, String> params=page.getPageParams();
		params.put("kind", "3");
		if(!StringUtil.isEmpty(et_serch_con.getText().toString()))
			params.put("title", et_serch_con.getText().toString());
		DataDao.getInstance().requestData(this,handler,ResultDataMethod.OBJECT,"/xyplus/app","policyList",params,RequestMethod.POST,RegistDataL.class);

	}
	/**
	 * Both callbacks act after a 3000 ms delay and set their flag, so that dataHandle knows which
	 * pull to finish.
	 */
	OnRefreshListener re = new OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag = 1;
					// The list is cleared before the new request, so the first page's rows replace
					// the old rows.
					adapter.getList().clear();
					page = new Page(10);
					sendRequest();
					RiskWarning.this.pullToRefreshLayoutT=pullToRefreshLayout;
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					RiskWarning.this.pullToRefreshLayoutB=pullToRefreshLayout;
					loadmoreFlage=1;
					// The page number is raised before sending; dataHandle lowers it again when
					// this request fails.
					page.setPageNo(page.getPageNo()+1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
	private CreditDynamicsAdapter adapter;
	/**
	 * 接收数据处理
	 */
	@Override
	protected void dataHandle(Object data) {
		// Null data, a success value other than "true", and JSON errors all leave the list as it
		// was (a pending pull is ended below); exceptions are only printed.
		if(null !=data ){
			RegistDataL returnResult = (RegistDataL) data;// 返回的结果
			if("true".equals(returnResult.getSuccess())){
				try {
					// The reply's data is expected to be a JSON array of rows, each mapped to a
					// StockClass.
					JSONArray array = new JSONArray(returnResult.getData().toString());// 创建JSONArray
					if(array.length()>0){
						pullToRefreshLayout.setVisibility(View.VISIBLE);
						pullToRefreshLayout.setloadmoreShow(true);
						listview_kc.setVisibility(View.VISIBLE);
						linear_nodata.setVisibility(View.GONE);
						if(refreshFlag==1){
							refreshFlag=0;
							pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
						if(loadmoreFlage==1){
							loadmoreFlage=0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}
						List<Object> list = new ArrayList<Object>(array.length());
						for(int i = 0; i < array.length(); i++){
							JSONObject obj = array.getJSONObject(i);// 创建JSONObject
							list.add(JSONParseUtil.reflectObject(StockClass.class, obj));
						}
						// remove(null) drops only the first null, the one trailing entry kept by
						// the steps below.
						if (adapter.getList().contains(null)) {
							adapter.getList().remove(null);//先移除最后一个空置
						}
						adapter.getList().addAll(list);
						adapter.setHaveMore(false);
						// A null entry is appended after the new rows, so the list always ends
						// with exactly one; for example, [a, b, null] plus [c] becomes [a, b, c,
						// null].
						adapter.getList().add(null);
						adapter.notifyDataSetChanged();
					}else{
						// An empty page during load-more keeps the rows shown and only shows a
						// toast; an empty first page hides the list and shows the no-data view.
						if(loadmoreFlage==1){
							loadmoreFlage=0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
						}else{
							if(refreshFlag==1){
								refreshFlag=0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							pullToRefreshLayout.setVisibility(View.GONE);
							pullToRefreshLayout.setloadmoreShow(false);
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
			page.setPageNo(page.getPageNo() - 1);
		}
	}


}
