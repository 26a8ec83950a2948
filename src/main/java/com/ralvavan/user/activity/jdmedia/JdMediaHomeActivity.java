/*
 * Home screen of the video section: a banner pager above a list of video groups, split into
 * sections. onCreate sets up the views, which also starts the banner request, then starts the
 * group request behind a loading dialog. Both callbacks store their result on the activity and
 * post to HomeHandler, which fills the list adapter or builds one page per banner on the
 * activity's thread. Tapping a video opens JdMediaDetailActivity with the video's id as a string.
 * Tapping a group header opens JdMediaRecordActivity with the group's category id and name in a
 * "data" bundle.
 */
package com.ralvavan.user.activity.jdmedia;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.BannerPagerAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.jdmedia.adapter.JdMediaListAdapter;
import com.ralvavan.user.task.GetIndexBannerTask;
import com.ralvavan.user.task.GetJdMediaListTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.view.PinnedHeaderListView;
import com.ralvavan.user.wapi.bean.BannerBean;
import com.ralvavan.user.wapi.bean.JdMediaBean;
import com.ralvavan.utils.ImageLoader;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class JdMediaHomeActivity extends BaseActivity {

	ViewPager viewPager;
	PinnedHeaderListView listView;
	CirclePageIndicator pageIndicator;
	BannerPagerAdapter<View> pagerAdapter;

	ArrayList<BannerBean> banners;
	JdMediaListAdapter mediaAdapter;
	Dialog loadingDialog;

	/**
	 * Filled once by fillBanners, with one inflated page per banner in the banners' order.
	 */
	ArrayList<View> bannerViews = new ArrayList<View>();
	/**
	 * MediaListCallback replaces it only on success; click positions index into it, so it must
	 * match what the adapter shows.
	 */
	ArrayList<JdMediaBean> mediaList = new ArrayList<JdMediaBean>();

	Handler handler = new HomeHandler(this);

	final void loadData() {

		// Dismissed by the LIST message, on success or on failure.
		loadingDialog = DialogUtil.createLoadingDialog(this);
		loadingDialog.show();

		GetJdMediaListTask task = new GetJdMediaListTask();
		task.setTaskListener(new MediaListCallback(this));
		task.executeTask(new String[] { "" });
	}

	private void initViews() {
		setTitleText("金典糖媒");
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(this);
		com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		listView = (PinnedHeaderListView) findViewById(R.id.listview);
		// Group headers scroll away with the list instead of staying pinned at the top.
		listView.setPinHeaders(false);
		listView.setOnItemClickListener(new MediaItemClickListener(this));
		pageIndicator = (CirclePageIndicator) findViewById(R.id.viewpagerindicator);
		pageIndicator.setStrokeColor(getResources().getColor(R.color.color_more));
		pageIndicator.setFillColor(getResources().getColor(R.color.default_titlebar));
		// The radius is converted from 5 dp to pixels for the screen's density.
		pageIndicator.setRadius(AppUtils.dpToPx(5, this));

		loadBanners();

	}

	private void loadBanners() {
		GetIndexBannerTask task = new GetIndexBannerTask(GetIndexBannerTask.BannerType.VIDEO);
		task.setTaskListener(new BannerCallback(this));
		task.executeTask(new String[] { "" });
	}

	/**
	 * Runs only once banners is non-null; an empty list leaves the pager without pages.
	 */
	final void fillBanners() {

		for (int i = 0; i < banners.size(); i++) {
			BannerBean banner = banners.get(i);
			View view = getLayoutInflater().inflate(R.layout.layout_banner, null);
			SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

			Uri uri = Uri.EMPTY;
			// The banner image is preferred, and the icon is used when there is none.
			if (banner.getBanner() != null) {
				uri = Uri.parse(banner.getBanner());
			} else {
				uri = Uri.parse(banner.getIcon());
			}

			sdv.setAspectRatio(1.0f);
			ImageLoader.display(uri, sdv);
			tv_title.setText(banner.getTitle());
			bannerViews.add(view);
		}

		pagerAdapter = new BannerPagerAdapter<View>();
		pagerAdapter.setViews(bannerViews);
		viewPager.setAdapter(pagerAdapter);

		// Bound after the adapter is set, so the indicator can count the pages.
		pageIndicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.activity_jd_media_home);

		initViews();

		mediaAdapter = new JdMediaListAdapter(this);
		// The adapter exists before the request starts, and the reply is handled by a posted
		// message that can only run after onCreate returns.
		loadData();

		listView.setAdapter(mediaAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("JdMediaHomeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JdMediaHomeActivity");
		MobclickAgent.onResume(this);
	}


	/** Takes the groups off the task; null means the request failed. */
	static class MediaListCallback implements TaskPostCallBack<ArrayList<JdMediaBean>> {
		final JdMediaHomeActivity activity;

		MediaListCallback(JdMediaHomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(ArrayList<JdMediaBean> groups) {
			if (groups != null) {
				activity.mediaList = groups;
			}
			// arg1 is 1 on success and 0 on failure.
			activity.handler.sendMessage(activity.handler.obtainMessage(HomeHandler.LIST, groups == null ? 0 : 1, 0));
		}
	}

	/** Takes the banners off the task. */
	static class BannerCallback implements TaskPostCallBack<ArrayList<BannerBean>> {
		final JdMediaHomeActivity activity;

		BannerCallback(JdMediaHomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(ArrayList<BannerBean> banners) {
			// Stored even when null; the BANNERS message then builds nothing.
			activity.banners = banners;
			activity.handler.sendEmptyMessage(HomeHandler.BANNERS);
		}
	}

	/** LIST: the groups are in (arg1 1) or failed (0); BANNERS: the banners are in, if any. */
	static class HomeHandler extends Handler {
		static final int LIST = 1, BANNERS = 2;
		final JdMediaHomeActivity activity;

		HomeHandler(JdMediaHomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LIST) {
				activity.loadingDialog.dismiss();
				if (msg.arg1 == 1) {
					activity.mediaAdapter.setData(activity.mediaList);
				} else {
					ToastUtil.show("加载失败");
				}
			} else if (activity.banners != null) {
				activity.fillBanners();
			}
		}
	}

	/** A video opens its detail; a group's header opens all the group's videos. */
	static class MediaItemClickListener extends PinnedHeaderListView.OnItemClickListener {
		final JdMediaHomeActivity activity;

		MediaItemClickListener(JdMediaHomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
			Intent intent = new Intent(activity, JdMediaDetailActivity.class);
			// section picks the group and position picks the video within it; the id is sent as a
			// string because the detail screen parses it with Integer.parseInt.
			intent.putExtra("mediaId", String.valueOf(activity.mediaList.get(section).getKnowlegeBeans().get(position).getId()));
			activity.startActivity(intent);
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
			Bundle data = new Bundle();
			// JdMediaRecordActivity reads both keys from the "data" bundle.
			data.putInt("id", activity.mediaList.get(section).getCatId());
			data.putString("title", activity.mediaList.get(section).getName());
			activity.startActivity(new Intent(activity, JdMediaRecordActivity.class).putExtra("data", data));
		}
	}
}
