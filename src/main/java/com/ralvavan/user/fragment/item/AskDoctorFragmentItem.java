/*
 * Shows doctor questions in two headed sections, the user's own questions and public ones, with
 * pull-to-refresh and paging by scrolling. When the view exists it builds both groups and starts
 * two tasks: a paged QuestionPageTask for public questions and a QuestionTask for the user's own.
 * Each callback stores its result in the shared group objects and posts 1 or 0 to LoadMoreHandler.
 * On the main thread the handler gives the groups to the adapter and sets the footer to loading,
 * no data, all loaded or hidden. Scrolling to the last row while hasMore is set requests the next
 * page.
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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.adapter.DoctorQuestionAdapter;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.task.QuestionPageTask;
import com.ralvavan.user.task.QuestionTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.view.PinnedHeaderListView;
import com.ralvavan.user.wapi.bean.QuesionBean;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorFragmentItem extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	PinnedHeaderListView listView;
	DoctorQuestionAdapter adapter;
	RelativeLayout loadMoreView;
	/**
	 * Replaced with a new list, not cleared, on each load of the user's questions, and myGroup is
	 * pointed at it.
	 */
	ArrayList<QuesionBean> myQuestions=new ArrayList<QuesionBean>();
	/**
	 * Section order of the list: initGroups adds myGroup as section 0 and publicGroup as section
	 * 1, and the click handlers look sections up by this index.
	 */
	ArrayList<QuestionGroup> groups=new ArrayList<QuestionGroup>();
	
	ArrayList<QuesionBean> publicQuestions=new ArrayList<QuesionBean>();
	
	QuestionGroup myGroup=new QuestionGroup(this);
	QuestionGroup publicGroup=new QuestionGroup(this);
	
	ArrayList<QuesionBean> allQuestions=new ArrayList<QuesionBean>();
	
	/**
	 * Set only by QuestionsCallback, from whether the last page had items, and cleared as soon as
	 * the next page is requested, so one scroll to the end starts just one request.
	 */
	boolean hasMore=false;
	private final int modeInit=0;
	private final int modeRefresh=1;
	private final int modeLoadMore=2;
	/**
	 * QuestionsCallback reads this to decide whether a page replaces the public questions (init,
	 * refresh) or extends them (load more).
	 */
	int loadMode=modeInit;
	
	/**
	 * Caps how many of the user's own questions are kept; it is not sent with the page request.
	 */
	private final int pageSize=3;
	/**
	 * Starts at 1, goes back to 1 on refresh and goes up by one on each load-more.
	 */
	int pageIndex=1;
	
	SwipeRefreshLayout refreshLayout;
	Handler handler=new LoadMoreHandler(this);
	final String noMoreText="--   已全部加载   --";
	final String noDataText="--   暂无数据   --";
	
	public AskDoctorFragmentItem() {
	}

	/**
	 * Called once from onViewCreated; it appends, so the two groups only land at sections 0 and 1
	 * if the list starts empty.
	 */
	private void initGroups(){
		myGroup.setTitle("我的提问");
		myGroup.setActionText("查看全部");
		groups.add(myGroup);
		
		publicGroup.setTitle("公共问题");
		publicGroup.setActionText("现在提问");
		groups.add(publicGroup);
	}

	private void loadGroups(){
		QuestionTask task=new QuestionTask(1);
		// The result arrives in QuestionTaskCallback, which keeps only the first pageSize
		// questions.
		task.setCallback(new QuestionTaskCallback(this));
		task.executeTask(new String[]{""});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_item_ask_doctor, null);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		initGroups();
		// The two requests are independent and each posts its own message, so the handler runs
		// twice and sets the adapter with whatever both groups hold at that moment.
		loadQuestions();
		loadGroups();
	}


	public void loadQuestions(){
		// The spinner and the loading footer appear together; LoadMoreHandler turns both off when
		// a result comes in.
		refreshLayout.setRefreshing(true);
		showLoadingFooter();

		QuestionPageTask task=new QuestionPageTask(pageIndex);
		task.setCallback(new QuestionsCallback(this));
		task.executeTask(new String[]{""});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	/**
	 * Counts rows as the sectioned list lays them out: one header row per group plus its
	 * questions, plus the list's header and footer views. With groups of 3 and 5 questions, no
	 * headers and one footer, that is 2+8+0+1 = 11.
	 */
	private int countListItems(){
		int size=0;

		for (int i=0;i<groups.size();i++){
			size+=groups.get(i).getQuestions()==null?0:groups.get(i).getQuestions().size();
		}

		return groups.size()+size+listView.getHeaderViewsCount() + listView.getFooterViewsCount();
	}

	private void initViews(View view) {
		loadMoreView=(RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_load_more, null);

		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);
		refreshLayout.setOnRefreshListener(this);

		adapter=new DoctorQuestionAdapter(getActivity());
		listView=(PinnedHeaderListView) view.findViewById(R.id.listview);
		listView.setOnScrollListener(this);
		// Added as not selectable, so taps on the footer never reach the item listener.
		listView.addFooterView(loadMoreView, null, false);
		listView.setAdapter(adapter);

		// Section headers scroll away with the list instead of staying pinned at the top.
		listView.setPinHeaders(false);

		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 with modeRefresh makes the next page replace the public questions.
		loadMode=modeRefresh;
		pageIndex=1;

		loadQuestions();
		loadGroups();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastItem=listView.getLastVisiblePosition();
		// Index of the last row, footer included; 11 rows give 10.
		int total=countListItems()-1;//listview的总数

		//如果还有更多数据,并且滑到了最后一页,并且不是刚加载页面的时候
		if (hasMore && lastItem==total && lastItem!=0){
			// Reached only when the footer row is visible and more pages exist. lastItem != 0
			// skips the case where the list holds a single row. hasMore is cleared right after the
			// request so later onScroll calls during the load start nothing.
			pageIndex++;
			loadMode=modeLoadMore;

			loadQuestions();
			hasMore=false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Swaps the footer's spinner for a line of text; used for the empty, all-loaded and error
	 * states.
	 */
	private void showFooterText(String text){
		loadMoreView.setVisibility(View.VISIBLE);
		TextView textView=(TextView) loadMoreView.findViewById(R.id.tv_text);
		ProgressBar progressBar=(ProgressBar) loadMoreView.findViewById(R.id.pb_progressbar);
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	/**
	 * Reverse of showFooterText: the spinner is shown and the text hidden.
	 */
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
		AppUtils.log("AskDoctorFragmentItem onResume");
		// Analytics page timing starts here and ends with onPageEnd in onPause.
		MobclickAgent.onPageStart("AskDoctorFragmentItem");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log("AskDoctorFragmentItem onPause");
		MobclickAgent.onPageEnd("AskDoctorFragmentItem");
	}


	/**
	 * A group of questions under a header with its title and an action text.
	 */
	public static class QuestionGroup {
		final AskDoctorFragmentItem item;
		String title, actionText;
		List<QuesionBean> questions;

		QuestionGroup(AskDoctorFragmentItem item) {
			this.item = item;
		}

		public String getTitle() {
			return title;
		}

		void setTitle(String title) {
			this.title = title;
		}

		public String getActionText() {
			return actionText;
		}

		void setActionText(String actionText) {
			this.actionText = actionText;
		}

		/** May be null before the group's first load. */
		public List<QuesionBean> getQuestions() {
			return questions;
		}

		void setQuestions(List<QuesionBean> questions) {
			this.questions = questions;
		}
	}

	/** The user's own questions, the first pageSize of them, go to their group. */
	static class QuestionTaskCallback implements TaskPostCallBack<ArrayList<QuesionBean>> {
		final AskDoctorFragmentItem item;

		QuestionTaskCallback(AskDoctorFragmentItem item) {
			this.item = item;
		}

		@Override
		public void taskFinish(ArrayList<QuesionBean> questions) {
			if (questions != null) {
				// Copies at most pageSize questions: with pageSize 3, 5 questions keep the first
				// three and 2 questions keep both. On failure the previous list stays.
				item.myQuestions = new ArrayList<QuesionBean>(questions.subList(0, Math.min(item.pageSize, questions.size())));
				item.myGroup.setQuestions(item.myQuestions);
			}
			item.handler.sendEmptyMessage(questions == null ? 0 : 1);
		}
	}

	/**
	 * A page of public questions: a first load or a refresh replaces them, a next page is
	 * appended; an empty page means there are no more.
	 */
	static class QuestionsCallback implements TaskPostCallBack<ArrayList<QuesionBean>> {
		final AskDoctorFragmentItem item;

		QuestionsCallback(AskDoctorFragmentItem item) {
			this.item = item;
		}

		@Override
		public void taskFinish(ArrayList<QuesionBean> page) {
			if (page != null) {
				// Only load-more appends; init and refresh replace what was there.
				if (item.loadMode != item.modeLoadMore) {
					item.publicQuestions.clear();
					item.allQuestions.clear();
				}
				item.publicQuestions.addAll(page);
				item.allQuestions.addAll(page);
				item.hasMore = !page.isEmpty();
				item.publicGroup.setQuestions(item.publicQuestions);
			}
			item.handler.sendEmptyMessage(page == null ? 0 : 1);
		}
	}

	/**
	 * Shows the groups, stops the spinner and tells in the footer when there are no public
	 * questions or no more of them; 0: a load failed.
	 */
	static class LoadMoreHandler extends Handler {
		final AskDoctorFragmentItem item;

		LoadMoreHandler(AskDoctorFragmentItem item) {
			this.item = item;
		}

		@Override
		public void handleMessage(Message msg) {
			if (item.getView() == null) {
				return;
			}
			// The spinner stops on every message, including the first of the two that arrive when
			// both tasks answer.
			item.refreshLayout.setRefreshing(false);
			if (msg.what == 0) {
				item.showFooterText("网络错误，请下拉重试");
				return;
			}
			// A success from either task redraws both groups.
			item.adapter.setGroups(item.groups);
			// These checks read public-question state, even when the message came from the task
			// for the user's own questions.
			if (item.publicQuestions.isEmpty()) {
				item.showFooterText(item.noDataText);
			} else if (!item.hasMore) {
				item.showFooterText(item.noMoreText);
			} else {
				item.loadMoreView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A question shows its text; a group's header shows its action. The app has no screens of all my
	 * questions or of asking one.
	 */
	static class ItemClickListener extends PinnedHeaderListView.OnItemClickListener {
		final AskDoctorFragmentItem item;

		ItemClickListener(AskDoctorFragmentItem item) {
			this.item = item;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
			// section indexes groups and position is the question's index within that group.
			ToastUtil.show(item.groups.get(section).getQuestions().get(position).getContent());
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
			// Shows the tapped header's action text as a toast.
			ToastUtil.show(item.groups.get(section).getActionText());
		}
	}
}
