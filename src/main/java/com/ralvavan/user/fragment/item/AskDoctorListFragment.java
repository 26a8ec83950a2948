/*
 * Shows a paged list of doctors with pull-to-refresh, loading on scroll to the end, a search
 * button and tap-through to a doctor's detail screen. loadDoctors starts a DoctorPageTask. Its
 * callback keeps the page in pendingDoctors and posts 1 or 0 to DoctorsHandler, which on the main
 * thread merges the page into doctors according to loadMode, updates the adapter and the footer,
 * and hands the list to RCProvider. pageIndex, loadMode and hasMore are shared by the scroll
 * listener, the refresh and the handler.
 */
package com.ralvavan.user.fragment.item;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.ask.DoctorDetailActivity;
import com.ralvavan.user.activity.ask.DoctorsActivity;
import com.ralvavan.user.activity.ask.adapter.DoctorListAdapter;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.task.DoctorPageTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.DoctorBean;
import com.ralvavan.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.valratra.RCProvider;

import java.util.ArrayList;

public class AskDoctorListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	SwipeRefreshLayout refreshLayout;
	ListView doctorList;
	RelativeLayout loadMoreView;
	DoctorListAdapter doctorAdapter;
	/**
	 * The list the adapter shows and that item clicks index into; only DoctorsHandler changes it.
	 */
	ArrayList<DoctorBean> doctors=new ArrayList<DoctorBean>();
	/**
	 * Holds the last page received: the callback replaces it and the handler then reads it.
	 */
	ArrayList<DoctorBean> pendingDoctors=new ArrayList<DoctorBean>();

	private final int modeInit=0;
	private final int modeRefresh=1;
	private final int modeLoadMore=2;
	/**
	 * Only equality with modeLoadMore matters: load-more appends, and any other mode replaces the
	 * list.
	 */
	int loadMode=modeInit;
	
	int pageIndex=1;
	boolean hasMore=false;

	Handler handler=new DoctorsHandler(this);
	final String noMoreText="--   已全部加载   --";
	final String noDataText="--   暂无数据   --";
	
	public AskDoctorListFragment() {
	}


	/**
	 * The loadMode parameter is separate from the field of the same name, and every call shown
	 * here passes 1.
	 */
	private void loadDoctors(int pageIndex, int loadMode){
		refreshLayout.setRefreshing(true);
		showLoadingFooter();

		// Both numbers go to the task as decimal strings; page 3 becomes "3".
		DoctorPageTask task=new DoctorPageTask(pageIndex+"", loadMode+"");
		task.setCallback(new DoctorsCallback(this));
		task.executeTask(new String[]{""});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ask_doctor_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// The first page is loaded while loadMode is still modeInit, so the result replaces the
		// list.
		loadDoctors(pageIndex, 1);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_ask_doctor_right_button:
			Intent intent=new Intent(getActivity(), DoctorsActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getActivity(), DoctorDetailActivity.class);
		Bundle data = new Bundle();
		// position maps straight onto doctors because the list has no header views and the footer
		// cannot be clicked.
		data.putInt("doctorId", doctors.get(position).getDoctorId());
		// The id sits inside a nested Bundle under "data", so the detail screen has to read it
		// from that Bundle.
		intent.putExtra("data", data);
		startActivity(intent);
	}

	
	private void initViews(View view) {
		loadMoreView=(RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_load_more, null);
		doctorList=(ListView) view.findViewById(R.id.listview);
		// The footer is added before setAdapter because older Android versions only accept footers
		// added before an adapter is set. It is not selectable, so a tap on it opens no doctor.
		doctorList.addFooterView(loadMoreView, null, false);
		
		doctorAdapter=new DoctorListAdapter(getActivity());
		doctorList.setAdapter(doctorAdapter);
		doctorList.setOnScrollListener(this);
		doctorList.setOnItemClickListener(this);

		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);
		refreshLayout.setOnRefreshListener(this);
		
		TextView rightButton=(TextView) view.findViewById(R.id.tv_ask_doctor_right_button);
		Drawable drawable=getResources().getDrawable(R.drawable.ask_search);
		// Puts the search icon to the right of the button text.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		
		rightButton.setOnClickListener(this);
		TextView leftButton=(TextView) view.findViewById(R.id.tv_ask_doctor_left_button);
		leftButton.setText("C&S全时护————专家团队");
	}

	@Override
	public void onRefresh() {
		// Back to page 1 with modeRefresh, so the returned page replaces the list.
		loadMode=modeRefresh;
		pageIndex=1;

		loadDoctors(pageIndex, 1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastItem=doctorList.getLastVisiblePosition();
		// Index of the last row, footer included; 10 doctors, no headers and one footer give 10.
		int total=doctors.size()+doctorList.getHeaderViewsCount() + doctorList.getFooterViewsCount()-1;//listview的总数

		//如果还有更多数据,并且滑到了最后一页,并且不是刚加载页面的时候
		if (hasMore && lastItem==total && lastItem!=0){
			// Runs once per page: hasMore is cleared after the request and set again only when the
			// handler receives a non-empty page.
			pageIndex++;
			loadMode=modeLoadMore;

			loadDoctors(pageIndex, 1);
			hasMore=false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void showFooterText(String text){
		loadMoreView.setVisibility(View.VISIBLE);
		TextView textView=(TextView) loadMoreView.findViewById(R.id.tv_text);
		ProgressBar progressBar=(ProgressBar) loadMoreView.findViewById(R.id.pb_progressbar);
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	final void showLoadingFooter(){
		loadMoreView.setVisibility(View.VISIBLE);
		ProgressBar progressBar=(ProgressBar) loadMoreView.findViewById(R.id.pb_progressbar);
		TextView textView=(TextView) loadMoreView.findViewById(R.id.tv_text);
		textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log("AskDoctorListFragment onResume");
		MobclickAgent.onPageStart("AskDoctorListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log("AskDoctorListFragment onPause");
		MobclickAgent.onPageEnd("AskDoctorListFragment");
	}


	/** Takes a page of doctors off the task; null means the request failed. */
	static class DoctorsCallback implements TaskPostCallBack<ArrayList<DoctorBean>> {
		final AskDoctorListFragment fragment;

		DoctorsCallback(AskDoctorListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void taskFinish(ArrayList<DoctorBean> page) {
			if (page != null) {
				// On failure the previous page stays in pendingDoctors, and the handler does not
				// read it.
				fragment.pendingDoctors = page;
			}
			// The list itself changes on the handler's thread, not here.
			fragment.handler.sendEmptyMessage(page == null ? 0 : 1);
		}
	}

	/**
	 * 1: a page of doctors; a first load or a refresh replaces the list, a next page is appended,
	 * an empty page means there are no more. The chat knows the doctors listed. 0: a load failed.
	 */
	static class DoctorsHandler extends Handler {
		final AskDoctorListFragment fragment;

		DoctorsHandler(AskDoctorListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			// Skips all work if the view was destroyed while the task ran.
			if (fragment.getView() == null) {
				return;
			}
			fragment.refreshLayout.setRefreshing(false);
			if (msg.what == 0) {
				fragment.showFooterText("网络错误，请下拉重试");
				return;
			}
			// With 10 doctors shown, a load-more page of 10 gives 20, while a refresh page of 10
			// gives 10.
			if (fragment.loadMode != fragment.modeLoadMore) {
				fragment.doctors.clear();
			}
			fragment.doctors.addAll(fragment.pendingDoctors);
			fragment.doctorAdapter.setData(fragment.doctors);
			// An empty page stops paging, and a refresh that returns no doctors shows the no-data
			// text.
			fragment.hasMore = !fragment.pendingDoctors.isEmpty();
			if (fragment.doctors.isEmpty()) {
				fragment.showFooterText(fragment.noDataText);
			} else if (!fragment.hasMore) {
				fragment.showFooterText(fragment.noMoreText);
			} else {
				fragment.loadMoreView.setVisibility(View.GONE);
			}
			// Hands the current doctor list to the chat provider after every successful load.
			RCProvider.getInstance().setmDocInfos(fragment.doctors);
		}
	}
}
