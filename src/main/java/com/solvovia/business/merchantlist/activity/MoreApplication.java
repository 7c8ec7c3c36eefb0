/*
 * Shows merchant categories in two grids and either returns the chosen category code to the caller
 * or opens a category page. onCreate builds both adapters in bindData and then posts
 * queryMineSHSort; the ListActivity handler passes the response to dataHandle. dataHandle fills
 * the all grid from dm_shlb, led by a synthetic "全部" entry with an empty code, and fills the other
 * grid from dm_shlb_flag, sizing and showing its container by entry count. syFlag decides what a
 * tap does.
 */
package com.solvovia.business.merchantlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solvovia.business.R;
import com.solvovia.business.merchantlist.adapter.Adapter_class;
import com.solvovia.business.merchantlist.entity.ClassFl;
import com.solvovia.business.merchantlist.view.ClassView;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.DensityUtil;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多应用
 */
public class MoreApplication extends ListActivity {

	private GridView gv_zj, gv_all;
	private LinearLayout linear_gv, linear_zj;
	/**
	 * Overwritten in bindData by the intent extra, which can make it null. Null behaves like any
	 * value other than "1".
	 */
	private String syFlag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringUtil.setTm(this);
		setContentView(R.layout.xml_yx_more_application);
		this.bindData();
		this.bindListener();
		this.sendRequest();
	}

	public void back_bt(View view) {
		this.finish();
	}

	@Override
	protected void bindData() {
		linear_gv = (LinearLayout) this.findViewById(R.id.linear_gv);
		linear_zj = (LinearLayout) this.findViewById(R.id.linear_zj);
		// Stays hidden until dm_shlb_flag has at least one entry.
		linear_zj.setVisibility(View.GONE);
		syFlag = getIntent().getStringExtra("syFlag");
		gv_zj = (GridView) findViewById(R.id.gv_zj);
		gv_all = (GridView) findViewById(R.id.gv_all);
		// A click listener is attached only where the grid's item is non-null, so the trailing
		// null that dataHandle appends gets none.
		adapter = new Adapter_class(mContext, this) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (gv_zj.getItemAtPosition(position) != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag is expected to be the ClassView holder set by Adapter_class.
							ClassView cv = (ClassView) v.getTag();
							// Unless syFlag is "1", the cell's code goes back to the caller with
							// result code 1155.
							if (!"1".equals(syFlag)) {

								Intent intent = new Intent();
								intent.putExtra("code", cv.getCode().getText().toString());
								setResult(1155, intent);
								finish();
								
							} else {
								// The base URL is built from the server_IP, server_port and
								// server_context string resources.
								String urlstr = "http://" + mContext.getString(R.string.server_IP) + ":"
										+ mContext.getString(R.string.server_port)
										+ mContext.getString(R.string.server_context);

								Intent intent = new Intent();
								// With no stored UserId nothing is started, but the screen still
								// finishes.
								if (StringUtil
										.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))) {
									// 未登录
								} else {
									// Example: code A1 and userId 7 with empty lat and lung give
									// urlstr + "/xyplus/V2/toCate?code=A1&userId=7&lat=&lung=".
									intent.putExtra("advUrl", urlstr + "/xyplus/V2/toCate?code="
											+ cv.getCode().getText().toString() + "&userId="
											+ SharedPrefsUtil.getStringValue(mContext, "UserId", "") + "&lat="
											+ SharedPrefsUtil.getStringValue(mContext, "lat", "") + "&lung="
											+ SharedPrefsUtil.getStringValue(mContext, "lung", ""));
									intent.putExtra("advName", cv.getName().getText().toString());
									intent.putExtra("contentId", "");
									intent.putExtra("release_date", "");
									intent.setClass(MoreApplication.this, AdvInfoDetail.class);
									startActivity(intent);
								}
								finish();
								
							}
						}
					});
				}
				return view;
			}
		};

		// Same tap behaviour as the first adapter, but it checks items of gv_all.
		adapter_all = new Adapter_class(mContext, this) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (gv_all.getItemAtPosition(position) != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClassView cv = (ClassView) v.getTag();
							if (!"1".equals(syFlag)) {

								Intent intent = new Intent();
								intent.putExtra("code", cv.getCode().getText().toString());
								setResult(1155, intent);
								finish();
								
							} else {
								String urlstr = "http://" + mContext.getString(R.string.server_IP) + ":"
										+ mContext.getString(R.string.server_port)
										+ mContext.getString(R.string.server_context);

								Intent intent = new Intent();
								if (StringUtil
										.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))) {
									// 未登录
								} else {
									intent.putExtra("advUrl", urlstr + "/xyplus/V2/toCate?code="
											+ cv.getCode().getText().toString() + "&userId="
											+ SharedPrefsUtil.getStringValue(mContext, "UserId", "") + "&lat="
											+ SharedPrefsUtil.getStringValue(mContext, "lat", "") + "&lung="
											+ SharedPrefsUtil.getStringValue(mContext, "lung", ""));
									intent.putExtra("advName", cv.getName().getText().toString());
									intent.putExtra("contentId", "");
									intent.putExtra("release_date", "");
									intent.setClass(MoreApplication.this, AdvInfoDetail.class);
									startActivity(intent);
								}
								finish();
								
							}

						}
					});
				}
				return view;
			}
		};

		gv_zj.setAdapter(adapter);
		gv_all.setAdapter(adapter_all);

	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// The reply arrives later through handler and reaches dataHandle as a RegistData.
		DataDao.getInstance().requestData(this, this.handler, ResultDataMethod.OBJECT, "/xyplus/app",
				"queryMineSHSort", params, RequestMethod.POST, RegistData.class);
	}

	private Adapter_class adapter;
	private Adapter_class adapter_all;

	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			RegistData registData = (RegistData) data;
			// Only a success value of exactly "true" is processed, and any other response is
			// ignored.
			if ("true".equals(registData.getSuccess())) {
				try {
					if (!StringUtil.isEmpty(registData.getData())) {
						JSONObject retCtnJsonObj1 = new JSONObject(registData.getData().toString());
						// getString throws when the key is missing. The catch then skips the rest,
						// including dm_shlb_flag.
						String indexdate1 = retCtnJsonObj1.getString("dm_shlb");
						if (!StringUtil.isEmpty(indexdate1)) {

							JSONArray array = new JSONArray(indexdate1);
							List<Object> list = new ArrayList<Object>(array.length());
							
							
							// Tapping this synthetic first entry returns an empty code.
							ClassFl cf=new ClassFl();
							cf.setTitle("全部");
							cf.setCode("");
							list.add(cf);
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);

								ClassFl tcc = (ClassFl) JSONParseUtil.reflectObject(ClassFl.class, obj);

								list.add(tcc);
							}
							// remove(null) drops only the first null, which is the trailing marker
							// from an earlier fill. Earlier entries stay, so a repeat response
							// appends after them, and then one null is added back at the end.
							if (adapter_all.getList().contains(null)) {
								adapter_all.getList().remove(null);
							}
							adapter_all.getList().addAll(list);
							adapter_all.setHaveMore(false);
							adapter_all.getList().add(null);
							adapter_all.notifyDataSetChanged();
						}

						indexdate1 = retCtnJsonObj1.getString("dm_shlb_flag");
						if (!StringUtil.isEmpty(indexdate1)) {

							JSONArray array = new JSONArray(indexdate1);
							// Example: 3 entries give an 80 dp container and 6 entries give 150
							// dp. If the view has no layout params yet, WRAP_CONTENT is used
							// instead of a fixed height.
							if (array.length() <= 5) {
								ViewGroup.LayoutParams layoutParams = linear_gv.getLayoutParams();
								if (layoutParams == null) {
									layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
								} else {
									layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
									layoutParams.height = DensityUtil.dp2px(mContext, 80);
								}
								linear_gv.setLayoutParams(layoutParams);
							} else {
								ViewGroup.LayoutParams layoutParams = linear_gv.getLayoutParams();
								if (layoutParams == null) {
									layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
								} else {
									layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
									layoutParams.height = DensityUtil.dp2px(mContext, 150);
								}
								linear_gv.setLayoutParams(layoutParams);
							}
							if (array.length() <= 0) {
								linear_zj.setVisibility(View.GONE);
							} else {
								linear_zj.setVisibility(View.VISIBLE);
							}

							List<Object> list = new ArrayList<Object>(array.length());
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);

								ClassFl tcc = (ClassFl) JSONParseUtil.reflectObject(ClassFl.class, obj);

								list.add(tcc);
							}
							if (adapter.getList().contains(null)) {
								adapter.getList().remove(null);
							}
							adapter.getList().addAll(list);
							adapter.setHaveMore(false);
							adapter.getList().add(null);
							adapter.notifyDataSetChanged();
						}

					}

				} catch (Exception e) {
					// A parse failure leaves both grids as they were.
					e.printStackTrace();
				}

			}
		}
	}

}
