/*
 * Shows a paged list of knowledge items for the category id passed in the fragment arguments.
 * requestPage starts a PageLoadTask, and its KnowledgeLoadCallback stores the page in cachedItems
 * and posts 1 or 0 to KnowledgeHandler. The handler merges cachedItems into knowledgeList
 * according to loadMode, refreshes the adapter and sets canLoadMore. Scrolling to the last row
 * while canLoadMore is set calls loadNextPage, and h_ restarts from page 1. Tapping a row opens a
 * video or article detail screen, depending on the item's type.
 */
package com.ralvavan.user.fragment.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blunderer.materialdesignlibrary.fragments.ListViewFragment;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.jdmedia.JdMediaDetailActivity;
import com.ralvavan.user.activity.knowledge.KnowledgeDetailActivity;
import com.ralvavan.user.adapter.KnowledgeListAdapter;
import com.ralvavan.user.task.PageLoadTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.KnowlegeBean;
import com.ralvavan.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KnowledgeFragmentItem extends ListViewFragment implements View.OnClickListener, AbsListView.OnScrollListener {
	KnowledgeListAdapter knowledgeAdapter;
	RelativeLayout hintLayout;
	TextView networkErrorView;
	private Integer categoryId;
	ArrayList<KnowlegeBean> knowledgeList;
	/**
	 * Holds only the most recent non-null page from the callback; each new page replaces it, and
	 * KnowledgeHandler copies it into knowledgeList.
	 */
	ArrayList<KnowlegeBean> cachedItems = new ArrayList<KnowlegeBean>();
	/**
	 * 1-based page number sent with each request; reset to 1 on the first load and in h_, and
	 * raised by loadNextPage.
	 */
	int pageIndex = 1;

	private final int MODE_DEFAULT = 0;
	private final int MODE_REFRESH = 1;
	private final int MODE_LOAD_MORE = 2;
	/**
	 * Read by KnowledgeHandler: MODE_LOAD_MORE appends the arriving page, and the other two modes
	 * replace the list.
	 */
	int loadMode = MODE_DEFAULT;
	/**
	 * Set by KnowledgeHandler when a non-empty page arrives and cleared as soon as onScroll starts
	 * a load, so one scroll to the bottom asks for a single further page.
	 */
	boolean canLoadMore = false;
	final String loadedAllText = "--   已全部加载   --";
	final String noDataText = "--   暂无数据   --";

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, and task
	 * results reach the views only through it.
	 */
	Handler handler = new KnowledgeHandler(this);

	private void showLoading() {
		networkErrorView.setVisibility(View.INVISIBLE);
		hintLayout.setVisibility(View.VISIBLE);
		ProgressBar progressBar = (ProgressBar) hintLayout.findViewById(R.id.pb_progressbar);
		TextView textView = (TextView) hintLayout.findViewById(R.id.tv_text);
		textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Every first load, refresh, next page and retry passes through here; the callback keeps this
	 * fragment and answers through handler.
	 */
	private void requestPage(int page, int id) {
		a(true);
		showLoading();
		PageLoadTask task = new PageLoadTask(page, id);
		task.setCallback(new KnowledgeLoadCallback(this));
		task.executeTask(new String[] { "" });
	}

	private void initErrorView(View view) {
		networkErrorView = (TextView) view.findViewById(R.id.tv_networkerror_hint);
		networkErrorView.setOnClickListener(this);
	}

	private void showHint(String text) {
		hintLayout.setVisibility(View.VISIBLE);
		TextView textView = (TextView) hintLayout.findViewById(R.id.tv_text);
		ProgressBar progressBar = (ProgressBar) hintLayout.findViewById(R.id.pb_progressbar);
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	/**
	 * The page number is advanced before the request, so after a failure the retry text asks for
	 * that same page again.
	 */
	public void loadNextPage() {
		pageIndex++;
		loadMode = MODE_LOAD_MORE;
		requestPage(pageIndex, categoryId);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle b = getArguments();
		// Needs arguments set before attach; Bundle.getInt gives 0 when "id" is absent.
		categoryId = b.getInt("id");
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		initErrorView(contentView);
		hintLayout = (RelativeLayout) N();

		b.setOnScrollListener(this);
		// Each new view starts with an empty list from page 1, so nothing from an earlier view is
		// left.
		knowledgeList = new ArrayList<KnowlegeBean>();
		pageIndex = 1;
		loadMode = MODE_DEFAULT;
		requestPage(pageIndex, categoryId);
	}

	/**
	 * The row position is used directly as an index into knowledgeList. Type 1 passes the id as a
	 * string under "mediaId"; type 0 passes url and id inside a bundle under "data".
	 */
	@Override
	public void a(AdapterView<?> l, View v, int position, long id) {
		KnowlegeBean bean = knowledgeList.get(position);
		Intent intent = new Intent();
		Class<?> cls = null;
		if (bean.getType() == 1) {
			// 视频，调到视频详情
			intent.putExtra("mediaId", String.valueOf(bean.getId()));
			cls = JdMediaDetailActivity.class;
		} else if (bean.getType() == 0) {
			// 文章
			Bundle b = new Bundle();
			b.putString("url", knowledgeList.get(position).getUrl());
			b.putInt("id", knowledgeList.get(position).getId());
			intent.putExtra("data", b);
			cls = KnowledgeDetailActivity.class;
		}
		intent.setClass(getActivity(), cls);
		startActivity(intent);
	}

	@Override
	public boolean b(AdapterView<?> l, View v, int position, long id) {
		return false;
	}

	@Override
	public int d() {
		return R.layout.listview_layout;
	}

	@Override
	public ListAdapter d_() {
		knowledgeAdapter = new KnowledgeListAdapter(getActivity());
		return knowledgeAdapter;
	}

	@Override
	public boolean e_() {
		return true;
	}

	@Override
	public boolean f_() {
		return true;
	}

	@Override
	public int[] g_() {
		return new int[]{R.color.default_titlebar};
	}

	@Override
	public void h_() {
		// MODE_REFRESH makes the arriving page replace the list instead of being appended.
		pageIndex = 1;
		loadMode = MODE_REFRESH;
		requestPage(pageIndex, categoryId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_networkerror_hint:
			// Retries pageIndex as it stands, keeping the current loadMode.
			requestPage(pageIndex, categoryId);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (canLoadMore) {
			int lastVisibleItemPositionInAdapter = b.getLastVisiblePosition();
			int visibleItemCountInAdapter = knowledgeList.size();
			int numberOfHeaders = b.getHeaderViewsCount();
			int numberOfFooters = b.getFooterViewsCount();
			int presentLastVisibleItem = lastVisibleItemPositionInAdapter;
			// Example: 30 items, 1 header and 1 footer give 30 + 1 + 1 - 1 = 31, so the next page
			// loads once row 31 is the last one visible.
			int lastItemPositionForAdapter = visibleItemCountInAdapter + numberOfFooters + numberOfHeaders - 1;
			// The check against 0 keeps a list whose only row is at position 0 from loading more.
			if (presentLastVisibleItem == lastItemPositionForAdapter && presentLastVisibleItem != 0) {
				loadNextPage();
				canLoadMore = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log("KnowledgeFragmentItem onResume");
		MobclickAgent.onPageStart("KnowledgeFragmentItem");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log("KnowledgeFragmentItem onPause");
		MobclickAgent.onPageEnd("KnowledgeFragmentItem");
	}

	/**
	 * Takes a page off the task; null means the request failed.
	 */
	static class KnowledgeLoadCallback implements TaskPostCallBack<ArrayList<KnowlegeBean>> {
		final KnowledgeFragmentItem item;

		KnowledgeLoadCallback(KnowledgeFragmentItem item) {
			this.item = item;
		}

		@Override
		public void taskFinish(ArrayList<KnowlegeBean> page) {
			// A null page leaves the earlier cachedItems in place; the handler is sent 0 and does
			// not read them.
			if (page != null) {
				item.cachedItems = page;
			}
			item.handler.sendEmptyMessage(page == null ? 0 : 1);
		}
	}

	/**
	 * 1: a page arrived. A first load or a refresh replaces the list, a next page is appended; an
	 * empty page means all are loaded. 0: the request failed and tv_networkerror_hint offers a
	 * retry of the same page.
	 */
	static class KnowledgeHandler extends Handler {
		final KnowledgeFragmentItem item;

		KnowledgeHandler(KnowledgeFragmentItem item) {
			this.item = item;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the view is gone are dropped before any view is touched.
			if (item.getView() == null) {
				return;
			}
			item.a(false);
			item.hintLayout.findViewById(R.id.pb_progressbar).setVisibility(View.GONE);
			item.hintLayout.findViewById(R.id.tv_text).setVisibility(View.GONE);
			if (msg.what == 0) {
				item.networkErrorView.setVisibility(View.VISIBLE);
				return;
			}
			if (item.loadMode != item.MODE_LOAD_MORE) {
				item.knowledgeList.clear();
			}
			item.knowledgeList.addAll(item.cachedItems);
			item.knowledgeAdapter.setData(item.knowledgeList);
			// An empty page ends further loading. Example: a refresh that returns nothing empties
			// the list and shows noDataText.
			item.canLoadMore = !item.cachedItems.isEmpty();
			if (item.knowledgeList.isEmpty()) {
				item.showHint(item.noDataText);
			} else if (!item.canLoadMore) {
				item.showHint(item.loadedAllText);
			}
		}
	}
}
