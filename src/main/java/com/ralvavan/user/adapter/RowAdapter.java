package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list of items, each in the same row layout; a subclass shows an item in its row.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected final Context context;
	private final int rowLayout;
	private List<T> items = new ArrayList<T>();

	protected RowAdapter(Context context, int rowLayout) {
		this.context = context;
		this.rowLayout = rowLayout;
	}

	/** The items shown; none for null. */
	public void setData(List<T> items) {
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
		notifyDataSetChanged();
	}

	protected abstract void bind(View row, T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
		}
		bind(convertView, items.get(position));
		return convertView;
	}
}
