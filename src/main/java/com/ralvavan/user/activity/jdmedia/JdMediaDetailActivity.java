/*
 * Plays one video and lists related videos from its category beneath it, with pull-to-refresh and
 * paging on scroll. onCreate wires the player views and MediaPlayerHelper, then requests the video
 * whose id arrives in the "mediaId" extra. Each network task reports to a static callback, which
 * stores the result on the activity and posts a message to DetailHandler, so list and player work
 * runs on the activity's thread. DETAIL builds the list, starts playback and requests the first
 * page and the play count; LIST merges a page into recommendList; INFO refreshes the header. A
 * checked playToggle stands for paused throughout, and MediaPlayerHelper.isPortrait decides
 * whether back leaves the screen or only full screen.
 */
package com.ralvavan.user.activity.jdmedia;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.jdmedia.adapter.RelatedVideoAdapter;
import com.ralvavan.user.media.MediaPlayerHelper;
import com.ralvavan.user.task.GetVideoDetailTask;
import com.ralvavan.user.task.GetVideoInfoTask;
import com.ralvavan.user.task.GetVideoListTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.view.MediaRelativeLayout;
import com.ralvavan.user.wapi.bean.KnowlegeBean;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.ShareHelper;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JdMediaDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * 页面控件
	 */
	MediaRelativeLayout mediaLayout;
	SurfaceView surfaceView;
	SeekBar seekBar;
	ToggleButton playToggle, fullScreenToggle;
	ProgressBar progressBar;
	TextView currentTimeView, totalTimeView;
	ImageButton backButton, shareButton;
	RelativeLayout operatorLayout;
	ListView listView;

	/**
	 * True only between the arrival of a non-empty page and the next scroll-triggered request, so
	 * each scroll burst asks for at most one page.
	 */
	boolean canLoadMore = false;
	int pageNo = 1;
	/**
	 * modeMore appends the next page; the other two modes make it replace the list.
	 */
	private final int modeInit = 0, modeRefresh = 1, modeMore = 2;
	int loadMode = modeInit;

	/**
	 * 数据
	 */
	RelatedVideoAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	MediaPlayerHelper mediaPlayerHelper;
	KnowlegeBean currentVideo;

	/**
	 * videoList holds only the last page delivered by VideoListCallback; recommendList is the
	 * accumulated list that backs the adapter and the click positions.
	 */
	ArrayList<KnowlegeBean> videoList = new ArrayList<KnowlegeBean>();
	ArrayList<KnowlegeBean> recommendList = new ArrayList<KnowlegeBean>();

	View headerView;

	/**
	 * 分享
	 */
	ShareHelper shareHelper;

	/**
	 * The reply comes back through VideoDetailCallback and the DETAIL message, and currentVideo
	 * stays null until then, so nothing that reads it may run earlier.
	 */
	private void loadDetail(int id) {
		GetVideoDetailTask task = new GetVideoDetailTask(id);

		task.setTaskListener(new VideoDetailCallback(this));
		task.executeTask(new String[] { "" });
	}

	/**
	 * 绑定header上的视频信息
	 */
	private void bindHeader(View headerView) {
		TextView tv_atc_title = (TextView) headerView.findViewById(R.id.tv_atc_title);
		TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		TextView tv_longtime = (TextView) headerView.findViewById(R.id.tv_longtime);
		TextView tv_count = (TextView) headerView.findViewById(R.id.tv_count);
		TextView tv_author = (TextView) headerView.findViewById(R.id.tv_author);
		ImageButton collection = (ImageButton) headerView.findViewById(R.id.collection);
		// A new listener is attached on every bind, and its collected flag starts as false.
		collection.setOnClickListener(new CollectClickListener(JdMediaDetailActivity.this));

		tv_atc_title.setText(currentVideo.getTitle());
		tv_longtime.setText(currentVideo.getDuration());
		tv_count.setText(currentVideo.getPlayCount() + "");
		// A null or empty author shows a fallback text instead.
		tv_author.setText(currentVideo.getAuthor() == null || currentVideo.getAuthor().equals("") ? "未知" : currentVideo.getAuthor());

	}

	/**
	 * Called once, from the DETAIL message; bindHeader reads currentVideo, and the header is bound
	 * before it is added, so the first row is already filled.
	 */
	final void initList() {

		/**
		 * 下拉刷新
		 */
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);
		refreshLayout.setOnRefreshListener(this);

		/**
		 * 初始化列表
		 */
		adapter = new RelatedVideoAdapter(this);

		// header
		headerView = getLayoutInflater().inflate(R.layout.layout_jdmedia_detail_head, null);
		bindHeader(headerView);
		listView.addHeaderView(headerView);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Uses the pageNo and loadMode that onRefresh or loadNextPage set before calling it; the LIST
	 * message stops the spinner.
	 */
	final void loadVideoList() {
		refreshLayout.setRefreshing(true);

		GetVideoListTask task = new GetVideoListTask(pageNo, currentVideo.getCategoryId());
		task.setTaskListener(new VideoListCallback(this));
		task.executeTask(new String[] { "" });
	}

	/**
	 * Attached only after a page has arrived, so onScroll never runs against the empty
	 * recommendList during setup.
	 */
	final void enableScrollLoading() {
		listView.setOnScrollListener(this);
	}

	/**
	 * INFO applies the reply only if its id still matches the video being shown.
	 */
	final void loadMediaInfo() {
		GetVideoInfoTask task = new GetVideoInfoTask(currentVideo.getId());
		task.setTaskListener(new VideoInfoCallback(this));
		task.executeTask(new String[] { "" });
	}

	@Override
	public void onRefresh() {
		loadMode = modeRefresh;
		pageNo = 1;
		loadVideoList();
	}

	/**
	 * Created along with the activity, so its messages are handled on the thread that built the
	 * activity, where views may be touched.
	 */
	Handler handler = new DetailHandler(this);

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		pageNo++;
		loadMode = modeMore;
		loadVideoList();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (canLoadMore) {
			int lastPosition = listView.getLastVisiblePosition();
			// The condition holds when the last adapter row is visible, because headers plus items
			// plus footers minus one is that row's index; with one header, ten videos and no
			// footer it is 10. The check against 0 keeps a list whose only row is the header from
			// paging.
			if (lastPosition == listView.getFooterViewsCount() + recommendList.size() + listView.getHeaderViewsCount() - 1 && lastPosition != 0) {
				loadNextPage();
				// Cleared at once because scroll events arrive many times during a fling; the LIST
				// message sets it again.
				canLoadMore = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void findPlayerViews() {
		mediaLayout = (MediaRelativeLayout) findViewById(R.id.layout_media_player);
		mediaLayout.setOnClickListener(this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		mediaLayout.setSeekBar(seekBar);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

		operatorLayout = (RelativeLayout) findViewById(R.id.rl_video_opeartor);
		playToggle = (ToggleButton) findViewById(R.id.togglebtn_onoff);
		playToggle.setOnClickListener(this);
		fullScreenToggle = (ToggleButton) findViewById(R.id.btn_full_screen);
		fullScreenToggle.setOnClickListener(this);

		currentTimeView = (TextView) findViewById(R.id.tv_curr_time);
		totalTimeView = (TextView) findViewById(R.id.tv_total_time);
		progressBar = (ProgressBar) findViewById(R.id.jdmedia_pb);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		listView = (ListView) findViewById(R.id.listview);

		// The top padding keeps the player below the status bar in portrait; full screen sets it
		// to zero and restores it on exit.
		mediaLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

	}

	private void setupMediaPlayer() {
		mediaPlayerHelper = new MediaPlayerHelper(surfaceView, this);
		mediaPlayerHelper.setSeekBar(seekBar);
		mediaPlayerHelper.setProgressBar(progressBar);
		mediaPlayerHelper.setCurrentTimeView(currentTimeView);
		mediaPlayerHelper.setTotalTimeView(totalTimeView);
		// onCompletion below rewinds and pauses the video when playback reaches the end.
		mediaPlayerHelper.setOnCompletionListener((MediaPlayer.OnCompletionListener) this);

		mediaLayout.setMediaPlayerHelper(mediaPlayerHelper);
	}

	private void placeholder() {

	}

	private void hideControls() {
		operatorLayout.setVisibility(View.INVISIBLE);
	}

	private void showControls() {
		operatorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_media_player:
			// Tapping the player area shows or hides the control bar.
			if (operatorLayout.getVisibility() == View.INVISIBLE) {
				showControls();
			} else {
				hideControls();
			}
			break;

		case R.id.btn_back:
			// In full screen, the back button only leaves full screen and resets the toggle to
			// match.
			if (MediaPlayerHelper.isPortrait) {
				goBack();
			} else {
				mediaPlayerHelper.exitFullScreen();
				fullScreenToggle.setChecked(false);

			}

			break;
		case R.id.btn_share:
			// The link is built from the current video's id, so it follows any video picked from
			// the list.
			shareHelper.setShareUrl("http://app.example/share_video.php?id=" + currentVideo.getId());
			shareHelper.setShareText(currentVideo.getSummary());
			shareHelper.setShareTitle(currentVideo.getTitle());
			shareHelper.share();
			break;
		case R.id.togglebtn_onoff:
			// The toggle has already flipped when the click arrives, so checked means the user has
			// just asked to pause.
			if (playToggle.isChecked()) {
				mediaPlayerHelper.pause();
			} else {
				mediaPlayerHelper.resume();
			}

			break;

		case R.id.btn_full_screen:
			if (fullScreenToggle.isChecked()) {
				mediaPlayerHelper.enterFullScreen();
				mediaLayout.setPadding(0, 0, 0, 0);
			} else {
				mediaPlayerHelper.exitFullScreen();
				mediaLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end the controls stay visible and the video rewinds to 0 and stays paused, with
		// the toggle in its paused state, so the next play starts from the beginning.
		operatorLayout.setVisibility(View.VISIBLE);
		mediaPlayerHelper.seekTo(0);
		playToggle.setChecked(true);
		mediaPlayerHelper.pause();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Both calls come before super.onCreate.
		setCanSwipeBack(false);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持常亮，视频播放时不可锁屏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jdmedia_detail);

		findPlayerViews();
		

		// The extra holds the id as a string, and a missing or non-numeric value throws here; the
		// screens in this package pass String.valueOf of the id.
		int mediaId = Integer.parseInt(getIntent().getStringExtra("mediaId"));

		setupMediaPlayer();

		loadDetail(mediaId);
		placeholder();

		shareHelper = new ShareHelper(this);
	}

	@Override
	protected void onDestroy() {
		mediaPlayerHelper.release();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the adapter position to a list index; with one header, position 3 maps to
		// recommendList index 2.
		int realPosition = position - listView.getHeaderViewsCount();
		// the header view is clickable too and has no list entry
		if (realPosition < 0 || realPosition >= recommendList.size()) {
			return;
		}
		// Picking the video that is already playing only shows a toast.
		if (currentVideo.getId().equals(recommendList.get(realPosition).getId())) {
			ToastUtil.show("正在播放此视频");
		} else {

			currentVideo = recommendList.get(realPosition);
			// Unchecked means playing, which matches the restart that follows.
			playToggle.setChecked(false);
			mediaPlayerHelper.setVideoPath(currentVideo.getVideoUrl());
			mediaPlayerHelper.prepareAndPlay();

			// The header shows the new video, but its play count is the one the list entry held,
			// because loadMediaInfo is not called again here.
			bindHeader(headerView);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In landscape, back leaves full screen and keeps the screen open.
			if (!MediaPlayerHelper.isPortrait) {
				mediaPlayerHelper.exitFullScreen();
				fullScreenToggle.setChecked(false);

			} else {
				return super.onKeyDown(keyCode, event);
			}

		}
		return false;
	}

	@Override
	protected void onPause() {

		MobclickAgent.onPageEnd("JdMediaDetailActivity");
		MobclickAgent.onPause(this);
		if (mediaPlayerHelper != null) {
			// setChecked does not invoke the click listener, so the helper is paused here as
			// well. onResume does the same with unchecked and resume.
			playToggle.setChecked(true);
			mediaPlayerHelper.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JdMediaDetailActivity");
		MobclickAgent.onResume(this);
		playToggle.setChecked(false);
		mediaPlayerHelper.resume();
	}


	/** Takes the video off the task; null means the request failed. */
	static class VideoDetailCallback implements TaskPostCallBack<KnowlegeBean> {
		final JdMediaDetailActivity activity;

		VideoDetailCallback(JdMediaDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(KnowlegeBean video) {
			// A null video is stored as it is; the DETAIL message then closes the screen.
			activity.currentVideo = video;
			activity.handler.sendEmptyMessage(DetailHandler.DETAIL);
		}
	}

	/** Takes a page of related videos off the task; null means the request failed. */
	static class VideoListCallback implements TaskPostCallBack<ArrayList<KnowlegeBean>> {
		final JdMediaDetailActivity activity;

		VideoListCallback(JdMediaDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(ArrayList<KnowlegeBean> page) {
			if (page != null) {
				// On failure the previous page stays in videoList, and arg1 set to 0 tells LIST
				// not to use it.
				activity.videoList = page;
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(DetailHandler.LIST, page == null ? 0 : 1, 0));
		}
	}

	/** Takes the video's counted plays off the task. */
	static class VideoInfoCallback implements TaskPostCallBack<KnowlegeBean> {
		final JdMediaDetailActivity activity;

		VideoInfoCallback(JdMediaDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(KnowlegeBean info) {
			// The info travels in msg.obj; a null value is passed on, and INFO ignores it.
			activity.handler.sendMessage(activity.handler.obtainMessage(DetailHandler.INFO, info));
		}
	}

	/**
	 * DETAIL: the video is in, so the list is set up, the video plays and the related videos and
	 * the play count are asked for; without it the screen closes. LIST: a page of related videos
	 * (arg1 1) replaces or extends the list. INFO: the header shows the counted plays.
	 */
	static class DetailHandler extends Handler {
		static final int DETAIL = 1, LIST = 2, INFO = 3;
		final JdMediaDetailActivity activity;

		DetailHandler(JdMediaDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Once the activity is finishing, late replies are dropped so they do not touch a
			// closing screen.
			if (activity.isFinishing()) {
				return;
			}
			if (msg.what == DETAIL) {
				if (activity.currentVideo == null) {
					ToastUtil.show("视频加载失败");
					activity.finish();
					return;
				}
				activity.initList();
				activity.mediaPlayerHelper.setVideoPath(activity.currentVideo.getVideoUrl());
				activity.mediaPlayerHelper.prepareAndPlay();
				// The list and count requests start only now because both read currentVideo's
				// category and id.
				activity.loadVideoList();
				activity.loadMediaInfo();
			} else if (msg.what == LIST) {
				activity.refreshLayout.setRefreshing(false);
				if (msg.arg1 == 0) {
					ToastUtil.show("加载失败");
					return;
				}
				// A first load or a refresh starts the list over; only a next page appends.
				if (activity.loadMode != activity.modeMore) {
					activity.recommendList.clear();
				}
				activity.recommendList.addAll(activity.videoList);
				activity.adapter.setData(activity.recommendList);
				// An empty page marks the end, so no further page is requested until a refresh.
				activity.canLoadMore = !activity.videoList.isEmpty();
				activity.enableScrollLoading();
			} else {
				KnowlegeBean info = (KnowlegeBean) msg.obj;
				// The ids are compared so that a reply for a video the user has since left does
				// not overwrite the header.
				if (info != null && info.getId().equals(activity.currentVideo.getId())) {
					activity.currentVideo = info;
					activity.bindHeader(activity.headerView);
				}
			}
		}
	}

	/** Marks the video as a favourite, or no longer. */
	static class CollectClickListener implements View.OnClickListener {
		final JdMediaDetailActivity activity;
		boolean collected;

		CollectClickListener(JdMediaDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The state lives only in this listener and in the view's selected flag.
			collected = !collected;
			v.setSelected(collected);
			ToastUtil.show(collected ? "已收藏" : "已取消收藏");
		}
	}
}
