/*
 * An Android screen that lists messages from one of two server endpoints, chosen by two tabs, and
 * pages through them with pull-to-refresh and load-more. The field flag picks the endpoint, and
 * page supplies the paging parameters; sendRequest reads both, and dataHandle receives the
 * RegistData result. dataHandle turns the JSON "list" array into MessageNoticeClass rows and
 * appends them to the adapter's list, which always ends with one null entry. Refresh and load-more
 * wait three seconds, then set refreshFlag or loadmoreFlage, which dataHandle reads to close the
 * matching gesture.
 */
package com.solvovia.business.settingActivity.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.settingActivity.adpter.MessageNoticeAdapter;
import com.solvovia.business.settingActivity.entity.MessageNoticeClass;
import com.solvovia.business.settingActivity.view.MessageNoticeView;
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

public class MessageNotice extends ListActivity {
	/**
	 * Replaced with new Page objects when a tab is switched or the list is refreshed. Load-more
	 * increments its page number, and a failed load-more rolls it back.
	 */
	private Page page = new Page(2);
	private MessageNoticeAdapter adapter;
	/**
	 * Set to 1 by the delayed refresh. Cleared only when a non-empty list arrives, which is the
	 * only case that calls refreshFinish.
	 */
	private int refreshFlag;
	/**
	 * Set to 1 by the delayed load-more. Cleared by every call to dataHandle, with SUCCEED or
	 * FAIL.
	 */
	private int loadmoreFlage;
	/**
	 * The T and B layouts are the views passed to onRefresh and onLoadMore, kept so dataHandle can
	 * finish those same gestures.
	 */
	private PullToRefreshLayout pullToRefreshLayout,pullToRefreshLayoutT,pullToRefreshLayoutB;
	private ListView listview_messagenotice;
	private TextView tv_sph,tv_bsph;
	private LinearLayout linear_sph,linear_bsph,linear_nodata;
	/**
	 * 1 requests "mineMessage", and 2 requests "messageList". Rows open a detail screen only when
	 * the value is 2.
	 */
	private int flag = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_message_notice);
		bindData();
		bindListener();
		sendRequest();
	}
	public void back_bt(View view) {
		MessageNotice.this.finish();
	}
	@Override
	protected void bindData() {
		this.tv_sph = (TextView) findViewById(R.id.tv_sph);
		this.tv_bsph = (TextView) findViewById(R.id.tv_bsph);
		this.linear_sph = (LinearLayout) findViewById(R.id.linear_sph);
		this.linear_bsph = (LinearLayout) findViewById(R.id.linear_bsph);
		this.linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		this.listview_messagenotice = (ListView) findViewById(R.id.listview_messagenotice);
		this.adapter = new MessageNoticeAdapter(this.mContext,this) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// The trailing null placeholder row gets no click listener.
				if (listview_messagenotice.getItemAtPosition(position) != null) {
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MessageNoticeView mnv = (MessageNoticeView) v.getTag();
							// The detail URL is built from the row's id text, so a blank id opens
							// nothing.
							if(flag == 2 && !StringUtil.isEmpty(mnv.getId().getText().toString())){
								Intent intent = new Intent();
					    		Bundle mBundle = new Bundle();
					    		mBundle.putString("url","xyplus/app/message/"+mnv.getId().getText().toString());
					    		intent.putExtras(mBundle);
					    		intent.setClass(MessageNotice.this, CreditDynamicsDetail.class);
					    		startActivity(intent);
							}
						}
					});
				}
				return v;
			}
		};
		this.listview_messagenotice.setAdapter(adapter);
		this.pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// Pull-down refresh is hidden and load-more is shown, but both still go through the
		// listener re.
		this.pullToRefreshLayout.setrefreshShow(false);//关闭刷新
		this.pullToRefreshLayout.setOnRefreshListener(this.re);
		this.pullToRefreshLayout.setloadmoreShow(true);
	}

	@Override
	protected void bindListener() {
		this.linear_bsph.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_sph.setTextColor(Color.parseColor("#686868"));
				tv_bsph.setTextColor(Color.parseColor("#333333"));
				linear_bsph.setBackgroundResource(R.drawable.icon_yx_hhb_ph_wz_bg);
				linear_sph.setBackgroundColor(Color.parseColor("#00000000"));
				// The old tab's rows are removed first. flag and page must be set before
				// sendRequest, because it reads both.
				if(adapter.getList() != null){
					adapter.getList().clear();//先清空adpter
				}
				flag = 2;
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
				if(adapter.getList() != null){
					adapter.getList().clear();//先清空adpter
				}
				flag = 1;
				page = new Page(10);
				sendRequest();
			}
		});
		
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = page.getPageParams();
		// Any flag other than 1 or 2 sends no request.
		if(flag == 1){
			DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
					"/xyplus/app", "mineMessage",
					params, RequestMethod.POST, RegistData.class);
		}else if(flag == 2){
			DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
					"/xyplus/app", "messageList",
					params, RequestMethod.POST, RegistData.class);
		}
		
	}

	@Override
	protected void dataHandle(Object data) {
		// Null data skips parsing but still reaches the load-more rollback at the end.
		if (data != null) {
			RegistData registData = (RegistData) data;
			try {
				// success is compared as the string "true". Any other value leaves the list
				// unchanged; the end of this method finishes a waiting load-more.
				if ("true".equals(registData.getSuccess())) {// 返回成功
					JSONObject dataJson = new JSONObject(registData.getData()
							.toString());
					// A missing "list" key makes getString throw. The catch below only prints it,
					// and the list stays as it was.
					if(!StringUtil.isEmpty(dataJson.getString("list"))){
						JSONArray messages = new JSONArray(dataJson.getString("list"));
						if(messages.length()>0){
							pullToRefreshLayout.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							List<Object> list = new ArrayList<Object>(messages.length());
							for (int i = 0; i < messages.length(); i++) {
								JSONObject obj = messages.getJSONObject(i);
								MessageNoticeClass tcc = (MessageNoticeClass) JSONParseUtil
										.reflectObject(MessageNoticeClass.class, obj);
								list.add(tcc);
							}
							// Refresh is closed here only on a non-empty result, so an empty or
							// failed refresh leaves refreshFlag at 1.
							if(refreshFlag==1){
								refreshFlag=0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if(loadmoreFlage==1){
								loadmoreFlage=0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
							if(this.adapter.getList().contains(null)){//取出添加的null
								this.adapter.getList().remove(null);
							}
							// Example: a list [a, b, null] plus a response [c] becomes [a, b, c,
							// null].
							this.adapter.getList().addAll(list);
							adapter.setHaveMore(false);
							adapter.getList().add(null);
							adapter.notifyDataSetChanged();
						}else{
							// An empty page during load-more counts as success with no more data.
							// An empty first page shows the no-data view instead.
							if(loadmoreFlage==1){
								loadmoreFlage=0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
							}else{
								pullToRefreshLayout.setVisibility(View.GONE);
								linear_nodata.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 请求失败、返回失败或没有列表：结束加载，页码退回
		if (loadmoreFlage == 1) {
			loadmoreFlage = 0;
			page.setPageNo(page.getPageNo() - 1);
			pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
	}
	PullToRefreshLayout.OnRefreshListener re = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The Handler delays the work by 3000 ms, then clears the list and starts again with a
			// fresh Page.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag=1;
					adapter.getList().clear();
					page = new Page(6);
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
					pullToRefreshLayoutB=pullToRefreshLayout;
					loadmoreFlage=1;
					// The page number is raised before the request, and dataHandle lowers it again
					// if the load fails.
					page.setPageNo(page.getPageNo() + 1);
					sendRequest();
				}

			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
}
