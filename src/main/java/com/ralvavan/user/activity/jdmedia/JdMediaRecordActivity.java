/*
 * Lists every video of one category, named by the "id" and "title" entries of the "data" bundle,
 * with pull-to-refresh and paging on scroll. loadPage requests one page for categoryId, and
 * RecordListCallback stores the page in cachedRecords and posts 1 or 0 to RecordHandler. The
 * handler replaces or extends records according to loadMode and sets canLoadMore, which onScroll
 * checks before it asks for the next page. Tapping a row opens JdMediaDetailActivity with that
 * record's id.
 */
package com.ralvavan.user.activity.jdmedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvavan.user.R;
import com.ralvavan.user.adapter.KnowledgeListAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.task.GetVideoListTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.KnowlegeBean;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JdMediaRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	ListView listView;
	KnowledgeListAdapter adapter;
	SwipeRefreshLayout refreshLayout;

	private int categoryId;

	ArrayList<KnowlegeBean> records = new ArrayList<KnowlegeBean>();
	/**
	 * Holds only the most recent page; records is the accumulated list that backs the adapter and
	 * the click positions.
	 */
	ArrayList<KnowlegeBean> cachedRecords = new ArrayList<KnowlegeBean>();
	/**
	 * Set only by a non-empty page, and cleared as soon as onScroll asks for the next one.
	 */
	boolean canLoadMore = false;
	private int pageNo = 1;
	private final int modeInit = 0, modeRefresh = 1, modeMore = 2;
	int loadMode = modeInit;

	Handler handler = new RecordHandler(this);

	private void loadPage(int pageNo) {

		// RecordHandler stops the spinner however the request ends.
		refreshLayout.setRefreshing(true);
		GetVideoListTask task = new GetVideoListTask(pageNo, categoryId);
		task.setTaskListener(new RecordListCallback(this));
		task.executeTask(new String[] { "" });
	}

	private void initViews() {
		setLeftButtonText(getResources().getString(R.string.basic_back));
		getLeftButton().setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		// The listener is set before any data arrives; canLoadMore starts as false, so it stays
		// idle until the first page.
		listView.setOnScrollListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_listview_refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);

		adapter = new KnowledgeListAdapter(this);
		listView.setAdapter(adapter);

		com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		loadMode = modeRefresh;
		pageNo = 1;
		loadPage(pageNo);
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		pageNo++;
		loadMode = modeMore;
		loadPage(pageNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jd_media_record);

		initViews();
		// Must be set before loadPage below, because the request is built from categoryId.
		categoryId = getIntent().getBundleExtra("data").getInt("id");
		setTitleText(getIntent().getBundleExtra("data").getString("title"));

		loadPage(pageNo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, JdMediaDetailActivity.class);
		// The list has no header, so position indexes records directly.
		intent.putExtra("mediaId", String.valueOf((records.get(position)).getId()));
		startActivity(intent);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("JdMediaRecordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JdMediaRecordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (canLoadMore) {
			int lastPosition = listView.getLastVisiblePosition();
			// With no header or footer, the target is records.size() minus one, which is 19 for 20
			// records; the check against 0 means a list with a single record never pages.
			if (lastPosition == listView.getFooterViewsCount() + records.size() + listView.getHeaderViewsCount() - 1 && lastPosition != 0) {
				loadNextPage();
				canLoadMore = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}


	/** Takes a page off the task; null means the request failed. */
	static class RecordListCallback implements TaskPostCallBack<ArrayList<KnowlegeBean>> {
		final JdMediaRecordActivity activity;

		RecordListCallback(JdMediaRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(ArrayList<KnowlegeBean> page) {
			if (page != null) {
				activity.cachedRecords = page;
			}
			// The message code 1 means a page arrived and 0 means the request failed.
			activity.handler.sendEmptyMessage(page == null ? 0 : 1);
		}
	}

	/**
	 * 1: a page arrived; a first load or a refresh replaces the list, a next page is appended, and
	 * an empty page means all are loaded. 0: the request failed. The spinner stops either way.
	 */
	static class RecordHandler extends Handler {
		final JdMediaRecordActivity activity;

		RecordHandler(JdMediaRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.refreshLayout.setRefreshing(false);
			if (msg.what == 0) {
				ToastUtil.show("加载失败");
				return;
			}
			if (activity.loadMode != activity.modeMore) {
				activity.records.clear();
			}
			activity.records.addAll(activity.cachedRecords);
			activity.adapter.setData(activity.records);
			activity.canLoadMore = !activity.cachedRecords.isEmpty();
		}
	}
}
