package com.blunderer.materialdesignlibrary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the material design library's list fragment (not served), under the names its
 * callers use. The list b shows the adapter d_(); with e_() it sits in the content view inflated
 * from d() (the list's id is android:id/list), which N() returns; with f_() a pull-to-refresh in
 * the colours g_() wraps it and calls h_(), and a(boolean) shows or stops its spinner. Taps go to
 * a(..), long taps to b(..).
 */
public abstract class ListViewFragment extends Fragment implements AbsListView.OnScrollListener {
	protected ListView b;
	private View contentView;
	private SwipeRefreshLayout refreshLayout;

	public abstract void a(AdapterView<?> parent, View view, int position, long id);

	public abstract boolean b(AdapterView<?> parent, View view, int position, long id);

	public abstract int d();

	public abstract ListAdapter d_();

	public abstract boolean e_();

	public abstract boolean f_();

	public abstract int[] g_();

	public abstract void h_();

	public void a(boolean refreshing) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(refreshing);
		}
	}

	public View N() {
		return contentView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (e_()) {
			contentView = inflater.inflate(d(), container, false);
			b = (ListView) contentView.findViewById(android.R.id.list);
		} else {
			contentView = b = new ListView(getActivity());
		}
		b.setAdapter(d_());
		b.setOnScrollListener(this);
		b.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				a(parent, view, position, id);
			}
		});
		b.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return b(parent, view, position, id);
			}
		});
		if (!f_()) {
			return contentView;
		}
		refreshLayout = new SwipeRefreshLayout(getActivity());
		refreshLayout.addView(contentView);
		refreshLayout.setColorSchemeResources(g_());
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				h_();
			}
		});
		refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				return b.canScrollVertically(-1);
			}
		});
		return refreshLayout;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
