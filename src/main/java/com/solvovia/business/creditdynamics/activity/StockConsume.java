/*
 * Lists rows in the order list and opens StockConsumeAdd when linear_add is tapped. Nothing is
 * fetched: sendRequest and dataHandle are empty, so the rows come only from getData when bindData
 * runs. The list follows the same footer pattern as the credit list, ending in a null entry.
 */
package com.solvovia.business.creditdynamics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.adapter.StockConsumeAdapter;
import com.solvovia.business.creditdynamics.entity.StockConsumeClass;
import com.solvovia.sdk.activity.ListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 我的订单查询
 * 
 */
public class StockConsume extends ListActivity {
	private StockConsumeAdapter adapter;//我的订单
	private LinearLayout linear_add;//发布订单
	private ListView listview_stock_consume;//订单例表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_main_stock_consume);
		bindData();
		bindListener();
	}

	@Override
	protected void bindData() {
		linear_add=(LinearLayout)findViewById(R.id.linear_add);
		listview_stock_consume=(ListView)findViewById(R.id.listview_stock_consume);
		adapter = new StockConsumeAdapter(mContext, this);
		listview_stock_consume.setAdapter(adapter);
		// Drops any earlier footer null, appends the rows, then adds one null so the footer stays
		// last.
		if (adapter.getList().contains(null)) {
			adapter.getList().remove(null);
		}

		adapter.getList().addAll(getData());
		adapter.setHaveMore(false);
		adapter.getList().add(null);
		adapter.notifyDataSetChanged();
	}

	private Collection<? extends Object> getData() {
		List<StockConsumeClass> list=new ArrayList<StockConsumeClass>();
		// i runs from 0 to 4 inclusive, giving five rows whose text ends in 0 to 4.
		for(int i=0;i<=4;i++){
			StockConsumeClass uoc=new StockConsumeClass();
			uoc.setConName("10KG/箱的苹果还有很多，赶紧去出售！"+i);
			list.add(uoc);
		}
		return list;
	}


	@Override
	protected void bindListener() {
		linear_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StockConsume.this,
						StockConsumeAdd.class));
			}
		});
	}

	@Override
	protected void sendRequest() {

	}

	@Override
	protected void dataHandle(Object data) {
	}
}
