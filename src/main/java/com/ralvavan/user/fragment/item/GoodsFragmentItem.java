/*
 * Shows a paged product list. loadProducts starts a ProductListTask; its callback stores the page
 * in loadedProducts and totalCount and posts 1 to messageHandler, or 0 on failure, and the handler
 * merges the page or retries. loadMode decides the merge: a first load or refresh replaces the
 * list, a next page appends. Scrolling to the last row asks for the next page, once per page,
 * while fewer products are shown than totalCount.
 */
package com.ralvavan.user.fragment.item;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.shop.adapter.ProductAdapter;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.task.ProductListTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.view.InScrollListView;
import com.ralvavan.user.view.ScrollLoadListener;
import com.ralvavan.user.wapi.bean.ProductBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GoodsFragmentItem
		extends BaseFragment
		implements
		SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener,
		AbsListView.OnScrollListener {
	ProductAdapter productAdapter;
	/**
	 * products is what the adapter shows; loadedProducts is the last page received and is replaced
	 * by each successful callback.
	 */
	ArrayList<ProductBean> products = new ArrayList<ProductBean>(), loadedProducts = new ArrayList<ProductBean>();
	ListView listView;
	/**
	 * Set by the handler when products.size() < totalCount and cleared as soon as a next page is
	 * requested, so one scroll sends one request.
	 */
	boolean canLoadMore = false;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.layout_sw_lv,
				null);
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {
		super.onViewCreated(
				view,
				savedInstanceState);
		initList(view);
		loadProducts(pageNo);

	}

	private void initList(View v) {
		// The swipe layout lives in the parent fragment's view, so this fragment needs a parent
		// whose view already exists.
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getParentFragment()
				.getView()
					.findViewById(
							R.id.swipeRefreshLayout);
		ScrollLoadListener scrollLoadListener = new ScrollLoadListener(swipeRefreshLayout,
				this);
		listView = (InScrollListView) v.findViewById(R.id.listView);
		listView.setFocusable(false);
		listView.setOnScrollListener(scrollLoadListener);
		productAdapter = new ProductAdapter(getContext());
		listView.setAdapter(productAdapter);
		// Tapping the network-error hint reloads the current page.
		v.findViewById(R.id.tv_networkerror_hint).setOnClickListener(this);
	}

	/**
	 * INIT and REFRESH replace products when the page arrives; only LOAD_MORE appends.
	 */
	private final int MODE_INIT = 0, MODE_REFRESH = 1, MODE_LOAD_MORE = 2;
	private int loadMode = MODE_INIT;

	private void loadProducts(int pageNo) {
		ProductListTask prlt = new ProductListTask(pageNo);
		prlt.setListener(new ProductLoadCallback(this));
		prlt.executeTask("");
	}

	int pageNo = 1;

	/**
	 * retryCount counts automatic retries after failures; totalCount is the total reported with
	 * the last page.
	 */
	int retryCount = 0, totalCount = 0; 

	Handler messageHandler = new ProductMessageHandler(this);

	final String noMoreText = "--   已全部加载   --", emptyText = "--   暂无数据   --";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_networkerror_hint:
			loadProducts(pageNo);
			break;

		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {
		if (canLoadMore) {
			int lastVisibleItemPosition = listView.getLastVisiblePosition();
			// True when the last row, footer included, is visible. Example: 10 products, one
			// footer and no header give position 10. Position 0 never counts, so a list holding
			// only the footer cannot trigger a load.
			if (lastVisibleItemPosition == products.size()
					+ listView.getFooterViewsCount() + listView.getHeaderViewsCount() - 1
					&& lastVisibleItemPosition != 0) {
				loadNextPage();
				canLoadMore = false;
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	public void loadNextPage() {
		// The page number goes up before the request, so retries after a failure ask for this same
		// new page.
		pageNo++;
		loadMode = MODE_LOAD_MORE;
		loadProducts(pageNo);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadMode = MODE_REFRESH;
		loadProducts(pageNo);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reset so the next load after a pause starts at page 1 and replaces the list.
		loadMode = MODE_INIT;
		pageNo = 1;
		MobclickAgent.onPageEnd("GoodsFragmentItem");
	}

	/**
	 * Takes a page off the task; null means the request failed.
	 */
	static class ProductLoadCallback implements TaskPostCallBack<ProductListTask.ProductPage> {
		final GoodsFragmentItem item;

		ProductLoadCallback(GoodsFragmentItem item) {
			this.item = item;
		}

		@Override
		public void taskFinish(ProductListTask.ProductPage page) {
			// On failure the previous loadedProducts and totalCount stay as they were; the handler
			// does not read them for message 0.
			if (page != null) {
				item.loadedProducts = page.list;
				item.totalCount = page.total;
			}
			item.messageHandler.sendEmptyMessage(page == null ? 0 : 1);
		}
	}

	/**
	 * 1: a page arrived. A first load or a refresh replaces the list, a next page is appended, and
	 * the footer tells when all are loaded or there are none. 0: the request failed; it is tried
	 * twice more, then tv_networkerror_hint offers a retry.
	 */
	static class ProductMessageHandler extends Handler {
		final GoodsFragmentItem item;
		TextView footer;

		ProductMessageHandler(GoodsFragmentItem item) {
			this.item = item;
		}

		@Override
		public void handleMessage(Message msg) {
			View view = item.getView();
			if (view == null) {
				return;
			}
			View errorHint = view.findViewById(R.id.tv_networkerror_hint);
			if (msg.what == 0) {
				// Example: the first and second failures reload the same page with retryCount at
				// 1, then 2. The third shows the hint and sets retryCount back to 0.
				if (item.retryCount < 2) {
					item.retryCount++;
					item.loadProducts(item.pageNo);
				} else {
					item.retryCount = 0;
					errorHint.setVisibility(View.VISIBLE);
				}
				return;
			}
			errorHint.setVisibility(View.GONE);
			if (item.loadMode != item.MODE_LOAD_MORE) {
				item.products.clear();
			}
			item.products.addAll(item.loadedProducts);
			item.productAdapter.setProducts(item.products);
			// Recomputed from the merged list: 20 shown of 45 allows another page, 45 of 45 does
			// not.
			item.canLoadMore = item.products.size() < item.totalCount;
			// The footer is made once and added as not selectable, so later pages only change its
			// text.
			if (footer == null) {
				footer = new TextView(item.getContext());
				footer.setGravity(android.view.Gravity.CENTER);
				footer.setPadding(0, 24, 0, 24);
				item.listView.addFooterView(footer, null, false);
			}
			// An empty list shows emptyText, a list with more to load shows nothing, and otherwise
			// noMoreText is shown.
			footer.setText(item.products.isEmpty() ? item.emptyText : item.canLoadMore ? "" : item.noMoreText);
		}
	}
}
