package com.ralvavan.user.activity.jdmedia;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.BannerPagerAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.jdmedia.adapter.JdMediaListAdapter;
import com.ralvavan.user.task.GetIndexBannerTask;
import com.ralvavan.user.task.GetJdMediaListTask;
import com.ralvavan.user.view.PinnedHeaderListView;
import com.ralvavan.user.wapi.bean.BannerBean;
import com.ralvavan.user.wapi.bean.JdMediaBean;
import com.ralvavan.utils.ImageLoader;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Video home screen: a banner pager on top and the media list below.
 */
public class JdMediaHomeActivity extends BaseActivity {

	ViewPager viewPager;
	PinnedHeaderListView listView;
	CirclePageIndicator pageIndicator;
	BannerPagerAdapter<View> pagerAdapter;

	ArrayList<BannerBean> banners;
	JdMediaListAdapter mediaAdapter;
	Dialog loadingDialog;

	ArrayList<View> bannerViews = new ArrayList<View>();
	ArrayList<JdMediaBean> mediaList = new ArrayList<JdMediaBean>();

	Handler handler = new HomeHandler(this);

	final void loadData() {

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
		// Section headers scroll with the list rather than staying pinned at the top.
		listView.setPinHeaders(false);
		listView.setOnItemClickListener(new MediaItemClickListener(this));
		pageIndicator = (CirclePageIndicator) findViewById(R.id.viewpagerindicator);
		pageIndicator.setStrokeColor(getResources().getColor(R.color.color_more));
		pageIndicator.setFillColor(getResources().getColor(R.color.default_titlebar));
		pageIndicator.setRadius(AppUtils.dpToPx(5, this));

		loadBanners();

	}

	private void loadBanners() {
		GetIndexBannerTask task = new GetIndexBannerTask(GetIndexBannerTask.BannerType.VIDEO);
		task.setTaskListener(new BannerCallback(this));
		task.executeTask(new String[] { "" });
	}

	final void fillBanners() {

		// banners must be non-null here. bannerViews is never cleared, so each call appends
		// another full set of pages.
		for (int i = 0; i < banners.size(); i++) {
			BannerBean banner = banners.get(i);
			View view = getLayoutInflater().inflate(R.layout.layout_banner, null);
			SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

			Uri uri = Uri.EMPTY;
			// The banner image is preferred, and the icon is used only when the banner is null. An
			// empty banner string is still parsed and used.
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

		// The indicator is bound only after the pager has its adapter, because CirclePageIndicator
		// rejects a ViewPager without one.
		pageIndicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		// Unlike the other screens, the base onClick is not called here. Only the left button is
		// handled.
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

}
