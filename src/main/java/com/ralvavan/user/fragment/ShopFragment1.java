/*
 * Shows a shop page with a swipeable image banner above a set of tabbed goods pages, all inside a
 * pull-to-refresh layout. Once the view exists it wires the widgets, shows one default banner
 * image and starts a ShopDataTask. The task's callback copies the returned image URLs into
 * bannerUrls and posts 1 (success) or 0 (failure) to the handler. On the main thread the handler
 * rebuilds the banners and tabs or shows an error toast, and always stops the spinner. Each banner
 * image, once loaded, resizes the banner container to that image's proportions at screen width.
 */
package com.ralvavan.user.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.os.Message;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.blunderer.materialdesignlibrary.views.InScrollViewViewPager;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.BannerPagerAdapter;
import com.ralvavan.user.adapter.TabPagerBuilder;
import com.ralvavan.user.fragment.item.GoodsFragmentItem;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ralvavan.user.task.ShopDataTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.ImageLoader;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ShopFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	ViewPager bottomPager;//底部viewpager
	PagerSlidingTabStrip tabStrip;
	CirclePageIndicator pageIndicator;

	ViewPager bannerPager;
	RelativeLayout bannerContainer;
	RelativeLayout bottomContainer;
	BannerPagerAdapter<View> bannerAdapter;
	public SwipeRefreshLayout refreshLayout;
	NestedScrollView scrollView;
	
	/**
	 * Cleared and refilled on every updateBanners call, so the adapter only ever holds the current
	 * set of pages.
	 */
	ArrayList<View> bannerViews=new ArrayList<View>();
	ArrayList<GoodsFragmentItem> goodsItems=new ArrayList<GoodsFragmentItem>();
	/**
	 * Filled only by GoodsCallback; while it is empty, updateBanners shows the default image
	 * instead of loading URLs.
	 */
	ArrayList<String> bannerUrls=new ArrayList<String>();

	/**
	 * Fixed at ten slots, and initTitles fills every one, so setupTabs always builds ten tabs.
	 */
	String[] titles=new String[10];
	
	/**
	 * Handler() binds to the looper of the thread that creates the fragment; the callbacks post
	 * here so that views are changed on that thread.
	 */
	Handler handler = new BannerHandler(this);


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Runs before any data has arrived, so the banner starts as the default image until the
		// task answers.
		updateBanners();
		loadShopData();
	}

	/**
	 * Rebuilds the banner pages from bannerUrls, then sets the adapter and indicator again so both
	 * pick up the new page count.
	 */
	final void updateBanners(){
		bannerViews.clear();

		if (bannerUrls==null || bannerUrls.size()<=0){
			ImageView imageView=new ImageView(getActivity());
			int screenWidth= AppUtils.getScreenWidth(getActivity());
			// The default banner keeps a 1080:400 ratio with integer division; a 720 px wide
			// screen gives 720*400/1080 = 266 px.
			int newHeight=screenWidth*400/1080;
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_image));
			bannerContainer.getLayoutParams().height = newHeight;

			bannerViews.add(imageView);
			bannerAdapter.setViews(bannerViews);
			bannerPager.setAdapter(bannerAdapter);
			pageIndicator.setViewPager(bannerPager);
			return;
		}

		for (int i=0;i<bannerUrls.size();i++){
			SimpleDraweeView imageView=new SimpleDraweeView(getContext());

			// Each image gets its own listener, so the image that finishes loading last decides
			// the container height.
			ImageLoader.loadImage(Uri.parse(bannerUrls.get(i)),imageView,new BannerImageCallback(this));
			bannerViews.add(imageView);
		}
		//构造适配器
		bannerAdapter.setViews(bannerViews);
		//设置适配器
		bannerPager.setAdapter(bannerAdapter);
		pageIndicator.setViewPager(bannerPager);

	}

	private void loadShopData(){
		ShopDataTask task=new ShopDataTask();
		task.setCallback(new GoodsCallback(this));
		task.executeTask(new String[]{""});
	}

	/**
	 * Replaces the goods tabs with one new GoodsFragmentItem per title; it runs after every
	 * successful load, so earlier fragments are dropped from the list.
	 */
	final void setupTabs(){
		goodsItems.clear();
		initTitles();
		for (int i=0;i<titles.length;i++){
			GoodsFragmentItem fragment=new GoodsFragmentItem();
			goodsItems.add(fragment);
		}
		TabPagerBuilder
				.with(this)
				.setTitles(titles)
				.setFragments(goodsItems)
				.bind(bottomPager, tabStrip);
	}

	private void initTitles(){
		// Produces the titles title0 through title9.
		for (int i=0;i<10;i++){
			String title="title"+i;
			titles[i]=title;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop1,null);
	}

	private void initViews(View view){
		setTitle("商城");
		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);
		refreshLayout.setOnRefreshListener(this);

		bannerPager=(ViewPager) view.findViewById(R.id.viewPager);
		pageIndicator=(CirclePageIndicator) view.findViewById(R.id.circlePageIndicator);
		bannerContainer=(RelativeLayout) view.findViewById(R.id.rl_banner);

		scrollView=(NestedScrollView) view.findViewById(R.id.scrollView);
		
		bannerAdapter=new BannerPagerAdapter<View>();

		bottomPager=(InScrollViewViewPager) view.findViewById(R.id.ll_bottom_viewpager);
		tabStrip=(PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		bottomContainer=(RelativeLayout) view.findViewById(R.id.rl1);
		//调整tab的样式
		int size=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				14, getResources().getDisplayMetrics());
		// size is 14 sp converted to pixels for this display; at a scaled density of 2.0 that is
		// 28 px.
		tabStrip.setTextSize(size);
		tabStrip.setTextColor(getResources().getColor(android.R.color.black));
		tabStrip.setBackgroundColor(getResources().getColor(android.R.color.white));
		// false keeps each tab at its own width instead of stretching the tabs to fill the strip.
		tabStrip.setShouldExpand(false);
	}
	
	/**
	 * Pull-to-refresh reuses the normal load, and BannerHandler stops the spinner whatever the
	 * outcome.
	 */
	@Override
	public void onRefresh(){
	    //下拉刷新
		loadShopData();
	}

	/**
	 * Takes the shop data off the task: the banner addresses, then the pages on the main thread.
	 */
	static class GoodsCallback implements TaskPostCallBack<ArrayList<String>> {
		final ShopFragment1 fragment;

		GoodsCallback(ShopFragment1 fragment) {
			this.fragment = fragment;
		}

		@Override
		public void taskFinish(ArrayList<String> urls) {
			if (urls != null) {
				fragment.bannerUrls.clear();
				fragment.bannerUrls.addAll(urls);
			}
			// On failure the earlier URLs are kept, so a failed refresh still shows the previous
			// banners.
			fragment.handler.sendEmptyMessage(urls == null ? 0 : 1);
		}
	}

	/**
	 * 1: the shop data arrived, so the banners and the goods tabs are built again; 0: it failed.
	 * Either way the pull-to-refresh spinner stops.
	 */
	static class BannerHandler extends Handler {
		final ShopFragment1 fragment;

		BannerHandler(ShopFragment1 fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			// The task can finish after the fragment's view is destroyed, and then no view is
			// touched.
			if (fragment.getView() == null) {
				return;
			}
			if (msg.what == 1) {
				fragment.updateBanners();
				fragment.setupTabs();
			} else {
				ToastUtil.show("网络错误，请下拉重试");
			}
			fragment.refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Once a banner image is in, the banner takes the image's proportions at the screen's width.
	 */
	static class BannerImageCallback extends BaseControllerListener<ImageInfo> {
		final ShopFragment1 fragment;

		BannerImageCallback(ShopFragment1 fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
			// Without an ImageInfo there is no size to work from.
			if (imageInfo == null || fragment.getView() == null) {
				return;
			}
			int screenWidth = AppUtils.getScreenWidth(fragment.getActivity());
			// Height follows the image's ratio at screen width; a 1080x400 image on a 720 px
			// screen gives 720*400/1080 = 266 px.
			fragment.bannerContainer.getLayoutParams().height = screenWidth * imageInfo.getHeight() / imageInfo.getWidth();
			fragment.bannerContainer.requestLayout();
		}
	}
}
