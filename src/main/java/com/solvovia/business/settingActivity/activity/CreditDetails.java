/*
 * Shows a credit score screen filled from a single "creditAction" request, which includes
 * channelId from the launching intent when one is given. dataHandle reads the reply object, parses
 * its baseInfo string a second time to fill the code, score, score image and star rating, and then
 * lists the reply's records followed by a fixed entry for the initial 10-point score. onCreate
 * calls bindData, bindListener and sendRequest in that order. The pull callbacks follow the same
 * delayed reset-or-advance pattern as the other list screens, although bindData turns both pull
 * indicators off.
 */
package com.solvovia.business.settingActivity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.solvovia.business.settingActivity.adpter.CreditDetailsAdapter;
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

public class CreditDetails extends ListActivity{
	private TextView subtitle,tv_code,tv_sum_score;
	/**
	 * The first request asks for 99 rows; a refresh replaces this with Page(6).
	 */
	private Page page=new Page(99);
	/**
	 * refreshFlag and loadmoreFlage are set to 1 by the delayed pull callbacks and set back to 0
	 * in dataHandle once the matching layout has been finished.
	 */
	private int refreshFlag;
	private int loadmoreFlage;
	private PullToRefreshLayout pullToRefreshLayout,pullToRefreshLayoutT,pullToRefreshLayoutB;
	private CreditDetailsAdapter adapter;
	private String channelId;
	private LinearLayout linear_nodata,linear_top;
	private ListView listview_news;
	private ImageView img_kdf,img_top_meigui1;
	private RatingBar ratingBar;
	/**
	 * Twenty-one images, indexed 0 to 20 by the score, which is clamped into that range in
	 * dataHandle.
	 */
	Integer[] intImg = {R.drawable.img_02x,R.drawable.img_12x,R.drawable.img_22x,R.drawable.img_32x,
		R.drawable.img_42x,R.drawable.img_52x,R.drawable.img_62x,R.drawable.img_72x,R.drawable.img_82x,
		R.drawable.img_92x,R.drawable.img_102x,R.drawable.img_112x,R.drawable.img_122x,R.drawable.img_132x,
		R.drawable.img_142x,R.drawable.img_152x,R.drawable.img_162x,R.drawable.img_172x,R.drawable.img_182x,
		R.drawable.img_192x,R.drawable.img_202x};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.yx_xml_credit_details);
		bindData();
		bindListener();
		sendRequest();

	}
	public void back_bt (View view){
		finish();
	}
	@Override
	protected void bindData() {
		linear_top=(LinearLayout) findViewById(R.id.linear_top);
		StringUtil.setScreenFit(360, 180, this, linear_top);
		img_kdf=(ImageView) findViewById(R.id.img_kdf);
		img_top_meigui1=(ImageView) findViewById(R.id.img_top_meigui1);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar2);
		ratingBar.setClickable(false);
		// May be null when the intent has no extra; sendRequest adds it only when it is not empty.
		channelId=getIntent().getStringExtra("channelId");
		linear_nodata=(LinearLayout) findViewById(R.id.linear_nodata1);
		subtitle = (TextView) findViewById(R.id.subtitle);
		tv_code=(TextView) findViewById(R.id.tv_code);
		tv_sum_score=(TextView) findViewById(R.id.tv_sumScore);
		listview_news = (ListView) findViewById(R.id.listview_news);
		adapter=new CreditDetailsAdapter(mContext,this);
		listview_news.setAdapter(adapter);
		pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
		pullToRefreshLayout.setrefreshShow(false);
		pullToRefreshLayout.setOnRefreshListener(re);
		pullToRefreshLayout.setloadmoreShow(false);
	}
	@Override
	protected void bindListener() {
		subtitle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
			}
		});
	}
	OnRefreshListener re = new OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag=1;
					adapter.getList().clear();
					// Refresh restarts with six rows per page, not the 99 used at first.
					page=new Page(6);
					sendRequest();
					CreditDetails.this.pullToRefreshLayoutT=pullToRefreshLayout;
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					CreditDetails.this.pullToRefreshLayoutB=pullToRefreshLayout;
					loadmoreFlage=1;
					page.setPageNo(page.getPageNo()+1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	};
	@Override
	protected void sendRequest() {
		Map<String,String> params=page.getPageParams();
		if (!StringUtil.isEmpty(channelId))
			params.put("channelId", channelId);
		DataDao.getInstance().requestData(this,handler,ResultDataMethod.OBJECT,"/xyplus/app","creditAction",params,RequestMethod.POST, RegistData.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			RegistData returnResult = (RegistData) data;// 返回的结果
			try {
				if ("true".equals(returnResult.getSuccess())) {
					Class<NewsInfoClass> c = NewsInfoClass.class;
					// The data is a single object; its baseInfo field is itself a JSON string,
					// which is parsed again into another NewsInfoClass.
					JSONObject retCtnJsonObj = new JSONObject(returnResult.getData().toString());// 通过data的字符串数据创建JSONObject对象
					NewsInfoClass indexdate=(NewsInfoClass) JSONParseUtil.reflectObject(c, retCtnJsonObj);
					
					JSONObject baseInfoJson = new JSONObject(indexdate.getBaseInfo());// 通过baseInfo的字符串数据创建JSONObject对象
					NewsInfoClass baseInfo=(NewsInfoClass) JSONParseUtil.reflectObject(c, baseInfoJson);
					
					tv_code.setText(baseInfo.getCode());
					tv_sum_score.setText(baseInfo.getSum_score());
					if(!StringUtil.isEmpty(baseInfo.getSum_score())){
						// The score picks the image: "7.8" gives index 7, "-2" gives 0 and "25"
						// gives 20. A score that is not a number throws, which skips the rest of
						// the update.
						int i=0;
						if(Double.parseDouble(baseInfo.getSum_score())<=0)i=0;
						else if(Double.parseDouble(baseInfo.getSum_score())>=20)i=20;
						else i=(int) Double.parseDouble(baseInfo.getSum_score());
						img_kdf.setImageResource(intImg[i]);
					}
					if(!StringUtil.isEmpty(baseInfo.getRank())){
						// A rank above 0 shows that many stars; 0 or less shows the rose image
						// instead. An empty rank only sets one star and does not change which view
						// is visible.
						if(Integer.parseInt(baseInfo.getRank())>0){
							ratingBar.setVisibility(View.VISIBLE);
							img_top_meigui1.setVisibility(View.GONE);
							ratingBar.setStar(Integer.parseInt(baseInfo.getRank()));
						}else{
							img_top_meigui1.setVisibility(View.VISIBLE);
							ratingBar.setVisibility(View.GONE);
						}
					}else{
						ratingBar.setStar(1);
					}
					// An empty recordList leaves the list exactly as it was.
					if (!StringUtil.isEmpty(indexdate.getRecordList())){
						JSONArray records = new JSONArray(indexdate.getRecordList());// 创建JSONArray
						if(records.length()>0){
							listview_news.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							List<Object> list = new ArrayList<Object>(records.length());
							for (int i = 0; i < records.length(); i++) {
								JSONObject obj = records.getJSONObject(i);// 创建JSONObject
								NewsInfoClass tcc=(NewsInfoClass) JSONParseUtil.reflectObject(c, obj);
								list.add(tcc);
							}
							// The fixed welcome entry, with score "10" and kind "02", is appended
							// after the records of each non-empty reply.
							NewsInfoClass nc=new NewsInfoClass();
							nc.setDescription("初始信易玫瑰分为10分");
							nc.setFound_time("欢迎使用信易玫瑰");
							nc.setScore("10");
							nc.setKind("02");
							list.add(nc);
							if(refreshFlag==1){
								refreshFlag=0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							if(loadmoreFlage==1){
								loadmoreFlage=0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
							// As in the other list screens, the list keeps exactly one trailing
							// null: the old one is removed before new rows are added and a new one
							// is appended after them.
							if (adapter.getList().contains(null)) {
								adapter.getList().remove(null);//先移除最后一个空置
							}
							adapter.getList().addAll(list);
							adapter.setHaveMore(false);
							adapter.getList().add(null);
							adapter.notifyDataSetChanged();
						}else{
							// An empty page during load-more only shows a toast; an empty first
							// reply shows the list with just the welcome entry.
							if(loadmoreFlage==1){
								loadmoreFlage=0;
								pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
							}else{
								listview_news.setVisibility(View.VISIBLE);
								linear_nodata.setVisibility(View.GONE);
								List<Object> list = new ArrayList<Object>();
								NewsInfoClass nc=new NewsInfoClass();
								nc.setDescription("初始信易玫瑰分为10分");
								nc.setFound_time("欢迎使用信易玫瑰");
								nc.setScore("10");
								nc.setKind("02");
								list.add(nc);
								if (adapter.getList().contains(null)) {
									adapter.getList().remove(null);//先移除最后一个空置
								}
								adapter.getList().addAll(list);
								adapter.setHaveMore(false);
								adapter.getList().add(null);
								adapter.notifyDataSetChanged();
							}

						}
					}
				} 
			} catch (Exception e) {
				// JSON and number errors are only printed, and the rest of the update is skipped.
				e.printStackTrace();
			} 
		}
	}
}
