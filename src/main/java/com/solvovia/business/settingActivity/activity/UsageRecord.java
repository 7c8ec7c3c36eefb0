/*
 * Shows the signed-in user's usage records as a paged list, with a total at the top and a no-data
 * layout when nothing comes back. onCreate binds the views and sends the first request to the
 * "useRecord" action under "/xyplus/app", and the reply is handled in dataHandle as a RegistData.
 * Pull-down and pull-up gestures go through the listener re, which waits three seconds, raises
 * refreshFlag or loadmoreFlage, adjusts page and calls sendRequest again. dataHandle appends the
 * parsed records to the adapter's list and clears whichever flag is raised by finishing the
 * matching pull indicator.
 */
package com.solvovia.business.settingActivity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.settingActivity.adpter.UsageRecordAdapter;
import com.solvovia.business.settingActivity.entity.NewsInfoClass;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.base.Page;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用记录.
 */
public class UsageRecord extends ListActivity {
	private LinearLayout linear_top; //整个头布局
	private LinearLayout linear_nodata; //无数据布局
	private TextView  title_k;
	private TextView  tv_sum_score;
	private ListView listview_news; 
	private UsageRecordAdapter adapter;
	/**
	 * Its params go with every request; onLoadMore moves its page number forward, and a failed
	 * load moves it back.
	 */
	private Page page = new Page(10);
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * Holds 1 while a pull-down refresh waits for its reply; dataHandle sets it back to 0 when it
	 * finishes pullToRefreshLayoutT.
	 */
	private int refreshFlag ;//是下拉刷新
	/**
	 * Same role as refreshFlag, but for a pull-up load, finished through pullToRefreshLayoutB.
	 */
	private int loadmoreFlage;
	/**
	 * Layouts handed to the last onRefresh and onLoadMore, kept so dataHandle can finish the right
	 * indicator.
	 */
	private PullToRefreshLayout pullToRefreshLayoutT;
	private PullToRefreshLayout pullToRefreshLayoutB;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_usage_record1);
		
		// Views and adapter must exist before the request, since the reply writes into them.
		bindData();
		sendRequest();
	}

	//返回按钮监听
	public void back_bt(View view){
		//返回键
		UsageRecord.this.finish();
	}

	@Override
	protected void bindData() {
		linear_top = (LinearLayout)findViewById(R.id.linear_top);
		StringUtil.setScreenFit(540, 366, UsageRecord.this, linear_top);
		linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		title_k = (TextView) findViewById(R.id.title_k);
		tv_sum_score = (TextView) findViewById(R.id.tv_sum_score);
		listview_news = (ListView) findViewById(R.id.listview_news);
		adapter = new UsageRecordAdapter(mContext,UsageRecord.this){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = super.getView(position, convertView, parent);

				// Only rows with a non-null item get the empty click listener; the null entry kept
				// at the end of the list gets none.
				if(listview_news.getItemAtPosition(position) != null){
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
				}
				return view;

			}
		};
		listview_news.setAdapter(adapter);
		//下拉刷新

		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setrefreshShow(false);

		pullToRefreshLayout.setOnRefreshListener(re);
		pullToRefreshLayout.setloadmoreShow(true);
	}

	PullToRefreshLayout.OnRefreshListener re = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Runs three seconds after the pull: empties the list and puts a new Page(6)
					// in place of the current one, dropping any page number reached by loads, then
					// requests again.
					refreshFlag = 1;
					adapter.getList().clear();
					page  =  new Page(6);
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
					// The page moves forward before the request; if the load fails, dataHandle
					// steps it back by one, so a failed page 3 returns to 2.
					page.setPageNo(page.getPageNo() + 1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};

	@Override
	protected void bindListener() {

	}


	@Override
	protected void sendRequest() {
		Map<String, String> params = page.getPageParams();
		DataDao.getInstance().requestData(UsageRecord.this, handler,
				ResultDataMethod.OBJECT, "/xyplus/app",
				"useRecord", params, RequestMethod.POST,
				RegistData.class);
	}

	@Override
	protected void dataHandle(Object result) {
		if(result != null){
			RegistData registData = (RegistData) result;
			try {
				// Only a success value of exactly "true" is handled. Any other reply leaves the
				// list unchanged; the end of this method finishes the pull indicators.
				if("true".equals(registData.getSuccess())){
					// data is parsed first as a header object: its total fills tv_sum_score, and
					// its list field is a JSON array string that is parsed again below.
					JSONObject dataJson = new JSONObject(registData.getData().toString());
					NewsInfoClass indexdate = (NewsInfoClass) JSONParseUtil.reflectObject(NewsInfoClass.class, dataJson);
					tv_sum_score.setText(indexdate.getTotal());
					if (!StringUtil.isEmpty(indexdate.getList())) {
						JSONArray records = new JSONArray(indexdate.getList());
						if(records.length() > 0){
							listview_news.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							List<Object> list = new ArrayList<Object>(records.length());
							for (int i = 0; i < records.length(); i++) {
								JSONObject obj = records.getJSONObject(i);
								NewsInfoClass tcc = (NewsInfoClass) JSONParseUtil.reflectObject(NewsInfoClass.class, obj);
								list.add(tcc);
							}
							//下拉刷新成功后重新加载数据
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							//上拉加载更多成功 
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
							// List.remove drops only the first null. The list's single null sits
							// at the end, so it is taken off before addAll and added back
							// afterwards to stay last.
							if (adapter.getList().contains(null)) {
								adapter.getList().remove(null);
							}
							adapter.getList().addAll(list);
							adapter.setHaveMore(false);
							adapter.getList().add(null);
							adapter.notifyDataSetChanged();
						}else{
							// An empty array during a load means there is nothing more: the
							// indicator finishes as SUCCEED and the page number stays forward.
							// With no load pending, the no-data layout takes the list's place, and
							// a pending refresh still holds 1, so it ends in the FAIL block below.
							if (loadmoreFlage == 1) {
								loadmoreFlage = 0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
							}else{
								//如果data是空的，那么显示暂无数据的图片
								listview_news.setVisibility(View.GONE);
								linear_nodata.setVisibility(View.VISIBLE);
							}
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 请求失败、返回失败或解析出错：结束仍在等待的刷新、加载，加载的页码退回
		if (refreshFlag == 1) {
			refreshFlag = 0;
			pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.FAIL);
		}
		if (loadmoreFlage == 1) {
			loadmoreFlage = 0;
			page.setPageNo(page.getPageNo() - 1);
			pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
	}
}
