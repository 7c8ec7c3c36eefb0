/*
 * Keeps rows in a plain list that subclasses fill through getList. The count includes any null
 * footer entry. Every null position shows the same FooterView, and setHaveMore switches it between
 * the MORE and HIDE states.
 */
package com.solvovia.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvovia.sdk.activity.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the list adapters. A null item in list stands for the footer row; every other row is
 * built by getDataView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected Activity activity;
	protected List<Object> list = new ArrayList<Object>();
	protected FooterView footerView;

	public BaseListAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		footerView = new FooterView(context);
	}

	public List<Object> getList() {
		return list;
	}

	public void setHaveMore(boolean haveMore) {
		footerView.setStatus(haveMore ? FooterView.MORE : FooterView.HIDE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because the footer is returned for null entries, getDataView may receive it as
		// convertView and must check its type before reusing it.
		if (list.get(position) == null) {
			return footerView;
		}
		return getDataView(position, convertView);
	}

	public abstract View getDataView(int position, View convertView);
}
