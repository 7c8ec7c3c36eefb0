/*
 * Abstract BaseAdapter that answers count and items from a swappable list and uses the row
 * position as the item id.
 */
package com.solvovia.business.learningplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器的基类：持有数据列表与 inflater，子类实现 getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	private List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		// Keeps the caller's list itself and refreshes at once; a null list makes getCount throw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
