package com.ralvavan.user.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

/**
 * Hands a list's scrolling on to its owner, and lets the pull-to-refresh start only while the list
 * shows its top.
 */
public class ScrollLoadListener implements AbsListView.OnScrollListener {
	private final SwipeRefreshLayout refreshLayout;
	private final AbsListView.OnScrollListener listener;

	public ScrollLoadListener(SwipeRefreshLayout refreshLayout, AbsListView.OnScrollListener listener) {
		this.refreshLayout = refreshLayout;
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		refreshLayout.setEnabled(firstVisibleItem == 0 && (first == null || first.getTop() >= 0));
		listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
