/*
 * Base list adapter that holds the data list and an inflater made from the context. It answers
 * count, item and id from the list, and hands each row's view to the subclass's initView, which
 * decides whether to reuse convertView.
 */
package com.galsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：保存数据和LayoutInflater，子类只需实现initView
 */
public abstract class MeBaseAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected LayoutInflater inflater;

	public MeBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}

	public abstract View initView(int position, View convertView, ViewGroup parent);
}
