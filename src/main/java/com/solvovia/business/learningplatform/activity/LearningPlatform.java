/*
 * Runs a screen with three tabbed lists, chosen by newsType 0, 1 and 2 and backed by
 * SpecialTopicAdapter, CurriculumAdapter and TestAdapter, which share one search box, one Page
 * cursor and one pull-to-refresh layout. Tab clicks, the search action, pull-down, pull-up and
 * shuaxin each reset or advance the shared Page and then call sendRequest. sendRequest posts the
 * page parameters plus the search text to the active tab's endpoint. dataHandle appends the
 * returned rows to the active adapter behind a trailing null row and shows only that tab's list.
 * It also finishes any pending refresh or load-more gesture, marking it failed when its flag is
 * still set after the reply is handled.
 */
package com.solvovia.business.learningplatform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.solvovia.business.learningplatform.adapter.CurriculumAdapter;
import com.solvovia.business.learningplatform.adapter.TestAdapter;
import com.solvovia.business.preferencedetail.adapter.SpecialTopicAdapter;
import com.solvovia.business.preferencedetail.entity.SpecialDate;
import com.solvovia.business.preferencedetail.view.SpecialDateView;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.base.Page;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.Map;

/**
 * 学习平台：专题、课程、测评列表
 */
public class LearningPlatform extends ListActivity {

	private AlertDialog.Builder exiDialog = null;
	private SpecialTopicAdapter adapter;
	private CurriculumAdapter adapterC;
	private TestAdapter adapterT;
	/**
	 * Set to the newest instance in onCreate, so static code can reach the live screen, for
	 * example to call shuaxin.
	 */
	public static LearningPlatform act = null;

	private LinearLayout linear_zt, linear_kc, linear_cp, linear_nodata,
			linear_type, linear_search, linear_add;
	private TextView tv_zt_line, tv_kc_line, tv_cp_line, tv_zt, tv_kc, tv_cp;
	private ListView listview_cg, listview_kc_check, listview_cp_check;
	private EditText et_serch_con;
	private PullToRefreshLayout pullToRefreshLayout;
	private Dialog noticeDialog;
	/**
	 * One cursor shared by all three tabs. Search and pull-down replace it with new Page(6), while
	 * tab switches and shuaxin only rewind it to page 1.
	 */
	private Page page= new Page(6);
	/**
	 * Pull-down and pull-up layouts captured by the delayed handlers, so dataHandle can finish the
	 * gesture that started the request.
	 */
	private PullToRefreshLayout pullToRefreshLayoutT;
	private PullToRefreshLayout pullToRefreshLayoutB;
	/**
	 * Active tab: 0 for the adapter list, 1 for adapterC and 2 for adapterT. sendRequest,
	 * dataHandle and every clear step branch on it.
	 */
	private int newsType = 0;
	private int firstFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xml_learning_platform);

		act = this;

		bindData();
		bindListener();
	}

	@Override
	protected void bindData() {
		tv_kc_line = (TextView) findViewById(R.id.tv_kc_line);
		tv_kc = (TextView) findViewById(R.id.tv_kc);

		tv_zt_line = (TextView) findViewById(R.id.tv_zt_line);
		tv_zt = (TextView) findViewById(R.id.tv_zt);

		tv_cp_line = (TextView) findViewById(R.id.tv_cp_line);
		tv_cp = (TextView) findViewById(R.id.tv_cp);

		linear_cp = (LinearLayout) findViewById(R.id.linear_cp);
		linear_kc = (LinearLayout) findViewById(R.id.linear_kc);
		linear_zt = (LinearLayout) findViewById(R.id.linear_zt);
		linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata1);
		linear_type = (LinearLayout) findViewById(R.id.linear_type);
		et_serch_con = (EditText) findViewById(R.id.et_search_con);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		linear_add = (LinearLayout) findViewById(R.id.linear_add);

		listview_cg = (ListView) findViewById(R.id.listview_cg_check);
		listview_kc_check = (ListView) findViewById(R.id.listview_kc_check);
		listview_cp_check = (ListView) findViewById(R.id.listview_cp_check);

		adapter = new SpecialTopicAdapter(mContext, LearningPlatform.this) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// Only real rows get a click listener. The null row that dataHandle appends at the
				// end is skipped by the getItemAtPosition check.
				View view = super.getView(position, convertView, parent);
				if (listview_cg.getItemAtPosition(position) != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

				}
				return view;
			}
		};
		listview_cg.setAdapter(adapter);

		adapterC = new CurriculumAdapter(mContext, LearningPlatform.this) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (listview_kc_check.getItemAtPosition(position) != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's tag is a SpecialDateView whose text views hold the row
							// fields. Each extra is read back from that view's current text.
							SpecialDateView sdv = (SpecialDateView) v.getTag();
							Intent intent = new Intent();
							intent.putExtra("curriculumId", sdv.getId()
									.getText().toString());
							intent.putExtra("planId", sdv.getPlan_id().getText().toString());
							intent.putExtra("imgurl", sdv.getCurr_img_url().getText().toString());
							intent.putExtra("remark", sdv.getRemark().getText().toString());
							intent.putExtra("currName", sdv.getCurr_name().getText().toString());
							intent.putExtra("currNum", sdv.getCourseware_num().getText().toString());
							intent.putExtra("currNumStu", sdv.getCourseware_num_study().getText().toString());
							intent.setClass(LearningPlatform.this,
									CurriculumDetail.class);
							startActivity(intent);
						}
					});

				}
				return view;
			}
		};
		listview_kc_check.setAdapter(adapterC);

		adapterT = new TestAdapter(mContext, LearningPlatform.this) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (listview_cp_check.getItemAtPosition(position) != null) {
					// Read before the click listener so the badge and the score label are set on
					// every bind, including recycled views.
					final SpecialDateView sdv = (SpecialDateView) view.getTag();
					LinearLayout linear_pass = (LinearLayout) view.findViewById(R.id.linear_pass);
					// Status "2" picks a badge by score, with 60 as the threshold: a score of 60
					// gives icon_test_jg and 59 gives icon_test_bjg. Status "1" clears the badge
					// and replaces the score text. Any other status leaves the view as the base
					// adapter drew it.
					if("2".equals(sdv.getStatus().getText().toString())){
						if(Integer.parseInt(sdv.getScore().getText().toString())>=60){
							linear_pass.setBackgroundResource(R.drawable.icon_test_jg);
						}else{
							linear_pass.setBackgroundResource(R.drawable.icon_test_bjg);
						}
					}else if("1".equals(sdv.getStatus().getText().toString())){
						linear_pass.setBackgroundResource(R.color.white);
						sdv.getScore().setText("未参加");
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opera "1" and "3" only show a toast. Opera "2" opens KaoShi. Any
							// other value makes the click do nothing.
							if("1".equals(sdv.getOpera().getText().toString())){
								Toast.makeText(mContext, "考试未开始！", Toast.LENGTH_SHORT).show();
							}else if("3".equals(sdv.getOpera().getText().toString())){
								Toast.makeText(mContext, "考试已结束！", Toast.LENGTH_SHORT).show();
							}else if("2".equals(sdv.getOpera().getText().toString())){
								String time;
								// Paper time is taken as minutes and given a seconds part: "45"
								// becomes "45:00". An empty value falls back to "60:00".
								if (StringUtil.isEmpty(sdv.getPaper_time().getText().toString())) {
									time="60:00";
								}else{
									time=sdv.getPaper_time().getText().toString()+":00";
								}
								Intent intent=new Intent();
								intent.putExtra("examId", sdv.getExamid().getText().toString());
								intent.putExtra("paperId", sdv.getId().getText().toString());
								intent.putExtra("num", "1");
								intent.putExtra("Ttime", time);
								intent.setClass(LearningPlatform.this, KaoShi.class);
								startActivity(intent);
							}
					
						}
					});

				}
				return view;
			}
		};
		listview_cp_check.setAdapter(adapterT);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		// Both pull gestures are enabled at start. dataHandle turns them off, and hides the
		// layout, when a first page comes back empty.
		pullToRefreshLayout.setrefreshShow(true);
		pullToRefreshLayout.setOnRefreshListener(refreshListener);
		pullToRefreshLayout.setloadmoreShow(true);
	}

	@Override
	protected void bindListener() {

		linear_zt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab click moves the underline and black text to its own tab and greys the
				// other two before reloading.
				newsType = 0;
				tv_zt_line.setVisibility(View.VISIBLE);
				tv_kc_line.setVisibility(View.INVISIBLE);
				tv_cp_line.setVisibility(View.INVISIBLE);
				tv_zt.setTextColor(Color.BLACK);
				tv_kc.setTextColor(Color.parseColor("#999999"));
				tv_cp.setTextColor(Color.parseColor("#999999"));

				if (adapter.getList() != null) {
					adapter.getList().clear();
					// Keeps the rows already loaded in a single request. On page 3 with size 6,
					// the size becomes 18 and the page becomes 1, so one request returns what
					// three pages held. The larger size stays for later load-more steps.
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
				sendRequest();
			}
		});
		linear_kc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsType = 1;
				tv_zt_line.setVisibility(View.INVISIBLE);
				tv_kc_line.setVisibility(View.VISIBLE);
				tv_cp_line.setVisibility(View.INVISIBLE);
				tv_kc.setTextColor(Color.BLACK);
				tv_zt.setTextColor(Color.parseColor("#999999"));
				tv_cp.setTextColor(Color.parseColor("#999999"));

				if (adapterC.getList() != null) {
					adapterC.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
				sendRequest();
			}
		});
		linear_cp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsType = 2;
				tv_zt_line.setVisibility(View.INVISIBLE);
				tv_kc_line.setVisibility(View.INVISIBLE);
				tv_cp_line.setVisibility(View.VISIBLE);
				tv_cp.setTextColor(Color.BLACK);
				tv_kc.setTextColor(Color.parseColor("#999999"));
				tv_zt.setTextColor(Color.parseColor("#999999"));

				if (adapterT.getList() != null) {
					adapterT.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
				sendRequest();
			}
		});
		linear_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("addFlag", "1");
				startActivity(intent);
			}
		});
		linear_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus is forced onto the search box so the keyboard toggled just after attaches
				// to it.
				et_serch_con.setFocusable(true);
				et_serch_con.requestFocus();
				et_serch_con.setFocusableInTouchMode(true);

				final InputMethodManager imm = (InputMethodManager) getApplicationContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		et_serch_con
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// when click soft keyboard search,do it
						if ((actionId == EditorInfo.IME_ACTION_SEARCH)
								|| (actionId == 0)) {
							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(INPUT_METHOD_SERVICE);
							/* hide keyboard when click search */
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);

							// Only the active tab's list is cleared, and the search starts again at
							// the first page.
							if (newsType == 0) {
								if (adapter.getList() != null) {
									adapter.getList().clear();
								}
							}else if(newsType == 1 ){
								if (adapterC.getList() != null) {
									adapterC.getList().clear();
								}
							}else if(newsType == 2 ){
								if (adapterT.getList() != null) {
									adapterT.getList().clear();
								}
							} 
							// Unlike a tab switch, search throws the cursor away, so both the page
							// number and the page size start over.
							page= new Page(6);
							sendRequest();
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * Set to 1 when a delayed pull handler fires and reset by dataHandle. A flag still at 1 after
	 * handling makes dataHandle report that gesture as failed.
	 */
	private int refreshFlag,loadmoreFlage;
	/**
	 * 下拉刷新与上拉加载更多
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The reload runs 3000 ms after the pull, through a new Handler on this thread. It
			// clears the active list, starts a fresh Page and then requests.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refreshFlag = 1;
					if (newsType == 0) {
						if (adapter.getList() != null) {
							adapter.getList().clear();
						}
						
					}else if(newsType == 1 ){
						if (adapterC.getList() != null) {
							adapterC.getList().clear();
						}
					}else if(newsType == 2 ){
						if (adapterT.getList() != null) {
							adapterT.getList().clear();
						}
					} 
					page= new Page(6);
					sendRequest();
					// Stored only after the request is sent. dataHandle reads this field to call
					// refreshFinish on this layout.
					pullToRefreshLayoutT = pullToRefreshLayout;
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
					// Advances one page before requesting. The failure path in dataHandle undoes
					// this step so the same page is asked for again.
					page.setPageNo(page.getPageNo() + 1);
					sendRequest();
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

	};

	@Override
	protected void sendRequest() {
		// Each tab builds the same parameters: the page values plus "name" from the search box,
		// which is empty when nothing was typed. Only the path and method name sent through
		// DataDao differ, and the inherited handler is passed for the reply.
		if (newsType == 0) {
			Map<String,String> params=page.getPageParams();
			params.put("name",et_serch_con.getText().toString());
			DataDao.getInstance().requestData(
					LearningPlatform.this,
					handler,
					ResultDataMethod.OBJECT,
					"/app/special",
					"specialDate",params,
					RequestMethod.POST, RegistData.class);
		}else if (newsType == 1) {
			Map<String,String> params=page.getPageParams();
			params.put("name",et_serch_con.getText().toString());
			DataDao.getInstance().requestData(
					LearningPlatform.this,
					handler,
					ResultDataMethod.OBJECT,
					"/app/mycenter",
					"myStudyCurrList",params,
					RequestMethod.POST, RegistData.class);
		}else if (newsType == 2) {
			Map<String,String> params=page.getPageParams();
			params.put("name",et_serch_con.getText().toString());
			DataDao.getInstance().requestData(
					LearningPlatform.this,
					handler,
					ResultDataMethod.OBJECT,
					"/app/exam",
					"myStudyExamList",
					params,
					RequestMethod.POST,
					RegistData.class);
		}
	}
	

	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			// Rewraps the reply with SpecialDate.class before getDataList is read, so the rows
			// added to the adapters come from the rewrapped object.
			RegistData regData = (RegistData) data;
			regData = new RegistData(regData, SpecialDate.class,
					null);

			if ("1".equals(regData.getSTATUS())) {
				
				try{
					// A successful reply with no content reloads only when its message is the
					// deletion-success text. It then clears the adapter list, even on another tab.
					// Any pending pull flag stays set, so the gesture is finished as failed below.
					if (regData.getCONTENT() == null ) {
						if ("1".equals(regData.getSTATUS())&& "删除成功".equals(regData.getMSG())) {
							if (adapter.getList() != null) {
								adapter.getList().clear();
							}
							sendRequest();
						}
					}else if (regData.getDataList().size()<=0) {
						if (loadmoreFlage == 1) {
							loadmoreFlage = 0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
						}else {
							if (refreshFlag == 1) {
								refreshFlag = 0;
								pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
							pullToRefreshLayout.setrefreshShow(false);
							pullToRefreshLayout.setVisibility(View.GONE);
							pullToRefreshLayout.setloadmoreShow(false);
							listview_cg.setVisibility(View.GONE);
							linear_nodata.setVisibility(View.VISIBLE);
						}
					}else {
						// Rows arrived, so the layout, gestures and listview_cg are restored first
						// in case an earlier empty reply hid them. The tab branches below then
						// leave only the active list visible.
						pullToRefreshLayout.setVisibility(View.VISIBLE);
						pullToRefreshLayout.setrefreshShow(true);
						pullToRefreshLayout.setloadmoreShow(true);
						listview_cg.setVisibility(View.VISIBLE);
						linear_nodata.setVisibility(View.GONE);
						if (refreshFlag == 1) {
							refreshFlag = 0;
							pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
						if (loadmoreFlage == 1) {
							loadmoreFlage = 0;
							pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}
						if (newsType == 0) {
							listview_cp_check.setVisibility(View.GONE);
							listview_cg.setVisibility(View.VISIBLE);
							listview_kc_check.setVisibility(View.GONE);
							// The list keeps one null at its end as an extra row. It is removed
							// before new rows are appended and added again after them, so repeated
							// pages never gather more than one.
							if (adapter.getList().contains(null)) {
								adapter.getList().remove(null);
							}
							adapter.getList().addAll(regData.getDataList());
							adapter.setHaveMore(false);
							adapter.getList().add(null);
							adapter.notifyDataSetChanged();
						} else if (newsType == 1) {
							listview_cg.setVisibility(View.GONE);
							listview_cp_check.setVisibility(View.GONE);
							listview_kc_check.setVisibility(View.VISIBLE);
							if (adapterC.getList().contains(null)) {
								adapterC.getList().remove(null);
							}
							adapterC.getList().addAll(regData.getDataList());
							adapterC.setHaveMore(false);
							adapterC.getList().add(null);
							adapterC.notifyDataSetChanged();
						} else if (newsType == 2) {
							listview_cg.setVisibility(View.GONE);
							listview_kc_check.setVisibility(View.GONE);
							listview_cp_check.setVisibility(View.VISIBLE);
							if (adapterT.getList().contains(null)) {
								adapterT.getList().remove(null);
							}
							adapterT.getList().addAll(regData.getDataList());
							adapterT.setHaveMore(false);
							adapterT.getList().add(null);
							adapterT.notifyDataSetChanged();
						} 
					}
				} catch (Exception e) {
					// An exception here is only printed. If a pull flag was not yet reset, the
					// code below still ends that gesture as failed.
					e.printStackTrace();
				}
			}
		}
		// A failed request or an unsuccessful reply still ends the pending pull; a failed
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

	/**
	 * 根据登录状态切换列表类型并重新加载
	 */
	public void shuaxin() {

		// Both stored values must match: userInfo "2" and isLogin "1". When they do, the type bar
		// is shown. Otherwise the screen falls back to tab 0 and hides the bar.
		if ("2".equals(SharedPrefsUtil.getStringValue(mContext, "userInfo", "1")) && "1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))) {
			linear_type.setVisibility(View.VISIBLE);
			// The firstFlag preference makes the jump to tab 1 happen only once. Later calls keep
			// whatever tab newsType already holds.
			if (SharedPrefsUtil.getIntValue(mContext, "firstFlag", 0)==0) {
				SharedPrefsUtil.putIntValue(mContext, "firstFlag", 1);
				newsType = 1;
				tv_zt_line.setVisibility(View.INVISIBLE);
				tv_kc_line.setVisibility(View.VISIBLE);
				tv_cp_line.setVisibility(View.INVISIBLE);
				tv_kc.setTextColor(Color.BLACK);
				tv_zt.setTextColor(Color.parseColor("#8e8e8e"));
				tv_cp.setTextColor(Color.parseColor("#8e8e8e"));

				if (adapterC.getList() != null) {
					adapterC.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
			}
		} else {
			newsType = 0;
			tv_zt_line.setVisibility(View.VISIBLE);
			tv_kc_line.setVisibility(View.INVISIBLE);
			tv_cp_line.setVisibility(View.INVISIBLE);
			tv_zt.setTextColor(Color.BLACK);
			tv_kc.setTextColor(Color.parseColor("#8e8e8e"));
			tv_cp.setTextColor(Color.parseColor("#8e8e8e"));

			if (adapter.getList() != null) {
				adapter.getList().clear();
				page.setPageSize(page.getPageNo()*page.getPageSize());
				page.setPageNo(1);
			}
			linear_type.setVisibility(View.GONE);
		}
		// The active list is cleared a second time here. Because the page number is already 1,
		// repeating the multiply leaves the size unchanged: page 2 with size 6 becomes size 12 and
		// page 1 above, and stays 12 here.
		if (newsType == 0) {
				if (adapter.getList() != null) {
					adapter.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
			}else if(newsType == 1 ){
				if (adapterC.getList() != null) {
					adapterC.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
			}else if(newsType == 2 ){
				if (adapterT.getList() != null) {
					adapterT.getList().clear();
					page.setPageSize(page.getPageNo()*page.getPageSize());
					page.setPageNo(1);
				}
			} 
			sendRequest();
		
	}

}
