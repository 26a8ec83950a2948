/*
 * Builds the home screen: a header pager with one page per time of day holding blood-sugar tags, a
 * banner pager that advances by itself, three title lists and four shortcut buttons. Data flows
 * from loadIndexBanners through BannerLoadCallback to the static handler (message 1), which shows
 * the banners and calls requestIndexData. IndexRequestCallback then starts one loadTitleList per
 * TitleType, and TitleLoadCallback posts each list as message 2, 3 or 4. The handler is the shared
 * state every callback posts to, and pull-to-refresh clears its queue and the lists before loading
 * again.
 */
package com.ralvavan.user.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.BannerPagerAdapter;
import com.ralvavan.user.adapter.SubTitleAdapter;
import com.ralvavan.user.adapter.TitleAdapter;
import com.ralvavan.user.activity.MainTabActivity;
import com.ralvavan.user.activity.WebViewActivity;
import com.ralvavan.user.activity.diet.DietActivity2;
import com.ralvavan.user.activity.jdmedia.JdMediaDetailActivity;
import com.ralvavan.user.activity.jdmedia.JdMediaHomeActivity;
import com.ralvavan.user.activity.knowledge.KnowledegListActivity1;
import com.ralvavan.user.activity.knowledge.KnowledgeDetailActivity;
import com.ralvavan.user.activity.medicine.MedicineActivity;
import com.ralvavan.user.activity.shop.GoodsDetailActivity;
import com.ralvavan.user.activity.shop.TopicActivity;
import com.ralvavan.user.activity.sport.SportActivity;
import com.ralvavan.user.activity.sugar.BloodSugarRecordListActivity;
import com.ralvavan.user.task.GetIndexBannerTask;
import com.ralvavan.user.task.GetIndexBannerTask.BannerType;
import com.ralvavan.user.task.GetIndexTitleTask;
import com.ralvavan.user.task.GetIndexTitleTask.TitleType;
import com.ralvavan.user.task.AsyncRequestTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.BannerBean;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.ImageLoader;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * The fragment is its own refresh listener and item-click listener for all three title lists,
 * which onItemClick tells apart by view id.
 */
public class IndexFragment extends BaseFragment implements
		OnRefreshListener, OnItemClickListener {
	RelativeLayout titleBar;
	TextView centerTitleText;
	ListView listTitle1, listTitle2, listTitle3;
	TitleAdapter titleAdapter1;
	SubTitleAdapter titleAdapter2, titleAdapter3;
	ViewPager headPager, bannerPager;
	CirclePageIndicator headIndicator, bannerIndicator;
	SwipeRefreshLayout refreshLayout;
	SimpleDraweeView titleImage2, titleImage3;
	TextView titleText2, titleText3;
	/**
	 * banners, titleBeans1 and titleBeans2 stay null until the handler sets them, while
	 * titleBeans3 starts empty. onItemClick indexes these lists by position, so each must be the
	 * same list its adapter was last given.
	 */
	ArrayList<BannerBean> banners, titleBeans1, titleBeans2;
	ArrayList<BannerBean> titleBeans3 = new ArrayList<BannerBean>();

	TextView bloodSugarText, addDietText, addSportText, addMedicalText;

	BannerPagerAdapter<View> headAdapter, bannerAdapter;

	/**
	 * buildBannerViews and initHeadViews each clear these before refilling, so rebuilding never
	 * duplicates pages.
	 */
	ArrayList<View> headViews = new ArrayList<View>(), bannerViews = new ArrayList<View>();
	
	/**
	 * Loaded from R.array.sugar_type. initHeadViews reads indexes 0 to 7, so the array needs at
	 * least eight entries, and indexOfSugarType maps a tag label back to its index.
	 */
	String[] sugarTypes;
	/**
	 * Set by adjustHeadSize. addHeadView sizes every page from these two values, so if
	 * adjustHeadSize has not run first the pages get size 0.
	 */
	private int headHeight = 0;
	private int screenWidth = 0;

    /**
     * A single static handler, so the callbacks reach it without keeping it themselves; every
     * onViewCreated replaces it with one bound to the new fragment.
     */
    static Handler handler;

    ////////////////////////////////////////////////////////////////////////////
    // Fragment lifecycle callbacks
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_index, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Messages already queued on an older handler still reach that handler's own fragment,
		// where handleMessage drops them once that fragment has no view.
		handler = new IndexHandlerCallback(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log("IndexFragment onResume");
        // onPageStart here and onPageEnd in onPause() must stay paired, so that each visit to the page
        // is counted once.
        MobclickAgent.onPageStart("IndexFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log("IndexFragment onPause");
        MobclickAgent.onPageEnd("IndexFragment"); // 统计页面
    }

	////////////////////////////////////////////////////////////////////////////
    // Basic Widget event callbacks
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public void onRefresh() {
		// clearBanners removes the pending messages, including the timed banner advance, so late
		// results from an earlier load do not land on the emptied lists.
		clearBanners();
		loadIndexBanners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the bean list held in the matching field, which the handler sets
		// together with that list's adapter data.
		switch (parent.getId()) {
		case R.id.listview_title1:
			onBannerClick(titleBeans1.get(position));
			break;
		case R.id.listview_title2:
			onBannerClick(titleBeans2.get(position));
			break;
		case R.id.listview_title3:
			onBannerClick(titleBeans3.get(position));
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent = null;
		// Each shortcut opens its own activity; any other id does nothing here.
		switch (view.getId()) {
		case R.id.tv_bloodsugar:
			intent = new Intent(getContext(), BloodSugarRecordListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_add_diet:
			intent = new Intent(getContext(), DietActivity2.class);
			startActivity(intent);
			break;
		case R.id.tv_add_sport:
			intent = new Intent(getContext(), SportActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_add_medical:
			intent = new Intent(getContext(), MedicineActivity.class);
			startActivity(intent);
			break;
		}
	}

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////
    public int getTimeSlot(int hour) {
        // Maps an hour to a header page. Hours 5–10 give 1, 11–14 give 2, 15–20 give 3, and 21–23
        // give 4; 0–4 and any value out of range give 0. For example, hour 14 gives 2 and hour 3
        // gives 0.
        return hour >= 5 && hour <= 10 ? 1
                : (hour > 10 && hour < 15 ? 2
                : (hour >= 15 && hour < 21 ? 3
                : (hour >= 21 && hour < 24 ? 4
                : 0)));
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private methods
    ////////////////////////////////////////////////////////////////////////////
	final void requestIndexData() {
		// The request's result is not used: IndexRequestCallback only takes its completion as the
		// signal to load the title lists.
		AsyncRequestTask task = new AsyncRequestTask();
		task.setTaskListener(new IndexRequestCallback(this));
		task.executeTask("");
	}

	private void loadIndexBanners() {
		// Only the INDEX banner type is loaded here; the result goes to BannerLoadCallback.
		GetIndexBannerTask task = new GetIndexBannerTask(
				BannerType.INDEX);
		task.setTaskListener(new BannerLoadCallback(this));
		task.executeTask("");
	}

	/**
	 * 设置标题栏文字和图标
	 */
	private void updateTitleSlot(int slot, String title, String iconUrl) {
		// Slot 3 is the header of list 2 and slot 4 the header of list 3, matching the handler's
		// messages 3 and 4. Any other slot is ignored, and a null icon leaves the current image in
		// place.
		if (slot == 3) {
			titleText2.setText(title);
			if (iconUrl != null)
				titleImage2.setImageURI(Uri.parse(iconUrl));
		} else if (slot == 4) {
			titleText3.setText(title);
			if (iconUrl != null)
				titleImage3.setImageURI(Uri.parse(iconUrl));
		}
	}

	private void adjustHeadSize() {
		// Decodes the header background only to get its aspect ratio, then height = screen width /
		// ratio. For example, a 750×400 image gives a ratio of 1.875, so a 1080-px-wide screen
		// gives a height of 576.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.index_head_bg);
		float floatRatio = (float) mBitmap.getWidth() / mBitmap.getHeight();
		screenWidth = AppUtils.getScreenWidth(getActivity());
		headHeight = (int) (screenWidth / floatRatio);
		headPager.getLayoutParams().height = headHeight;
		// 设置fragment Index高度控制
		headPager.getLayoutParams().width = screenWidth;
	}

	private int indexOfSugarType(String sugarType) {
		// Returns -1 when no label matches. equals is called on the argument, so sugarType must
		// not be null.
		int type = -1;
		for (int i = 0; i < sugarTypes.length; i++) {
			if (sugarType.equals(sugarTypes[i])) {
				type = i;
				break;
			}
		}
		return type;
	}

	private TextView createSugarTag(String type) {
		// Weight 1 makes the tags in one header page share its width equally; the button drawable
		// sits below the text.
		TextView tv = new TextView(getActivity());
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				getResources().getDrawable(R.drawable.add_bloodsugar_btn));
		tv.setText(type);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setGravity(Gravity.CENTER);
		tv.setCompoundDrawablePadding(AppUtils.dipToPx(getContext(), 10));
		tv.setPadding(0, 0, 0, AppUtils.dipToPx(getContext(), 10));
		// The listener keeps the label and turns it into an index only when the tag is tapped.
		tv.setOnClickListener(new SugarTagClickListener(this, type));

		return tv;
	}
	
	private String getDateTitle() {
		DateUtil du = DateUtil.getInstance();
		// Year, month and day from DateUtil, joined with hyphens.
		return du.getYear() + "-" + du.getMonth() + "-" + du.getDay();
	}
	
	private void initHeadViews() {
		// The title bar is inflated with no parent, made transparent and screen-wide; initViews
		// later adds it over the header.
		titleBar = (RelativeLayout) getActivity().getLayoutInflater().inflate(
				R.layout.titlebar, null);
		titleBar.setBackgroundColor(Color.TRANSPARENT);
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils
				.getScreenWidth(getActivity()), RelativeLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout w = (LinearLayout) titleBar.findViewById(R.id.btn_left);
		w.setVisibility(View.VISIBLE);
		((TextView) w.findViewById(R.id.btn_back_text)).setText("补录");
		// The left button is relabelled "补录" (add a past record) and opens the blood-sugar
		// records.
		w.setOnClickListener(new BackClickListener(this));

		centerTitleText = (TextView) titleBar
				.findViewById(R.id.title_center_txt);
		centerTitleText.setText(getDateTitle());
		
		// Five pages in time-of-day order: the first and last hold one tag each, and the middle
		// three hold a before/after pair each. Their indexes are the values getTimeSlot returns.
		headViews.clear();
		addHeadView(R.drawable.before_down, sugarTypes[0]);
		addHeadView(R.drawable.bef_afr_breakfast, sugarTypes[1], sugarTypes[2]);
		addHeadView(R.drawable.bef_afr_lunch, sugarTypes[3], sugarTypes[4]);
		addHeadView(R.drawable.bef_aft_dinner, sugarTypes[5], sugarTypes[6]);
		addHeadView(R.drawable.before_sleep, sugarTypes[7]);
	}

    private void clearBanners() {
        // Covers every what value the handler handles: the banners (1), the three title lists
        // (2–4) and the auto-advance (7).
        handler.removeMessages(1);
        handler.removeMessages(4);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(7);

        // titleBeans1 and titleBeans2 stay null until lists 1 and 2 have arrived, so before then
        // nothing is cleared and the old lists stay on screen.
        if (banners != null && bannerViews != null && titleBeans1 != null
                && titleBeans2 != null && titleBeans3 != null) {
            bannerViews.clear();
            bannerAdapter.setViews(bannerViews);
            banners.clear();
            titleBeans1.clear();
            titleBeans2.clear();
            titleBeans3.clear();
            titleAdapter1.setData(titleBeans1);
            titleAdapter2.setData(titleBeans2);
            titleAdapter3.setData(titleBeans3);
        }
    }
	
	private void addHeadView(int id, String... values) {
		// One page holds the time-of-day icon and a tag for each value, sized to screenWidth ×
		// headHeight.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_index_head, null);
		View contentView = view.findViewById(R.id.textView_content);
		ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
		ViewGroup.LayoutParams v = new ViewGroup.LayoutParams(screenWidth,
				headHeight);
		icon.setImageResource(id);
		
		for (String value : values) {
			((ViewGroup) contentView).addView(createSugarTag(value));
		}
		
		view.setLayoutParams(v);
		headViews.add(view);
	}

	private void initViews(View view) {

		// Order matters here: sugarTypes and adjustHeadSize must both come before initHeadViews,
		// which reads the labels and the sizes.
		headPager = (ViewPager) view.findViewById(R.id.viewPager);
		bannerPager = (ViewPager) view.findViewById(R.id.viewPagerBanner);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.default_titlebar);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setSize(SwipeRefreshLayout.LARGE);
		listTitle1 = (ListView) view.findViewById(R.id.listview_title1);
		listTitle1.setOnItemClickListener(this);
		listTitle2 = (ListView) view.findViewById(R.id.listview_title2);
		listTitle2.setOnItemClickListener(this);
		listTitle3 = (ListView) view.findViewById(R.id.listview_title3);
		listTitle3.setOnItemClickListener(this);
		titleAdapter1 = new TitleAdapter(getActivity());
		listTitle1.setAdapter(titleAdapter1);
		titleAdapter2 = new SubTitleAdapter(getActivity());
		titleAdapter3 = new SubTitleAdapter(getActivity());
		listTitle2.setAdapter(titleAdapter2);
		listTitle3.setAdapter(titleAdapter3);
		bannerAdapter = new BannerPagerAdapter<View>();
		titleImage2 = (SimpleDraweeView) view
				.findViewById(R.id.sdv_title2_icon);
		titleText2 = (TextView) view.findViewById(R.id.tv_title2);
		titleImage3 = (SimpleDraweeView) view
				.findViewById(R.id.sdv_title3_icon);
		titleText3 = (TextView) view.findViewById(R.id.tv_title3);
		bloodSugarText = (TextView) view.findViewById(R.id.tv_bloodsugar);
		bloodSugarText.setOnClickListener(this);
		addDietText = (TextView) view.findViewById(R.id.tv_add_diet);
		addDietText.setOnClickListener(this);
		addMedicalText = (TextView) view.findViewById(R.id.tv_add_medical);
		addMedicalText.setOnClickListener(this);
		addSportText = (TextView) view.findViewById(R.id.tv_add_sport);
		addSportText.setOnClickListener(this);

		sugarTypes = getResources().getStringArray(R.array.sugar_type);
		bannerIndicator = (CirclePageIndicator) view
				.findViewById(R.id.circlePageIndicatorBanner);

		adjustHeadSize();

		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
		rl1.getLayoutParams().height = headHeight;

		headAdapter = new BannerPagerAdapter<View>();
		initHeadViews();
		headAdapter.setViews(headViews);
		headPager.setAdapter(headAdapter);
		// Opens the header on the page for the current hour, for example the lunch pair at 12
		// o'clock.
		headPager.setCurrentItem(getTimeSlot(DateUtil.getInstance()
				.getHour()));

		headIndicator = (CirclePageIndicator) view
				.findViewById(R.id.circlePageIndicator);
		headIndicator.setViewPager(headPager);
		// Treats the root view as a ViewGroup whose first child is a ViewGroup; the title bar is
		// added to that child.
		ViewGroup titleLayout = (ViewGroup) view;
		ViewGroup subLayout = (ViewGroup) titleLayout.getChildAt(0);
		subLayout.addView(titleBar);

		// Starts the network load, then shows placeholder banners at once with no auto-advance
		// until real data comes.
		loadIndexBanners();
		updateBanners(false);
	}

	private void loadTitleList(TitleType type) {
		// One task per type; the callback keeps the type so that the result can pick its handler
		// message.
		GetIndexTitleTask task = new GetIndexTitleTask(type);
		task.setTaskListener(new TitleLoadCallback(this, type));
		task.executeTask("");
	}

	private void onBannerClick(BannerBean item) {
		// A null module is ignored. For knowledge and video, an empty id opens the list or home
		// screen and any other id opens the detail screen.
		if (item.getModule() == null)
			return;

		Intent i = new Intent();
		switch (item.getModule()) {
		case "knowledge":
			if (item.getId().equals("")) {
				i.setClass(getActivity(), KnowledegListActivity1.class);
			} else {
				i.putExtra("id", item.getId());
				i.setClass(getActivity(), KnowledgeDetailActivity.class);
			}
			break;
		case "video":
			if (item.getId().equals("")) {
				i.setClass(getActivity(), JdMediaHomeActivity.class);
			} else {
				i.putExtra("mediaId", item.getId());
				i.setClass(getActivity(), JdMediaDetailActivity.class);
			}
			break;
		case "shop":
			if (item.getId().equals("")) {
			    // Shop with no id switches the main tab to index 3 instead of starting an
			    // activity.
			    MainTabActivity.getInstance().setCurrentTab(3);
				return;
			} else {
				// The id must be a decimal integer, since Integer.parseInt reads it.
				i.putExtra("productId", Integer.parseInt(item.getId()));
				i.setClass(getActivity(), GoodsDetailActivity.class);
			}
			break;
		case "webview":
			// WebViewActivity gets the banner URL under the key "content", and TopicActivity below
			// gets it under "url".
			i.putExtra("content", item.getUrl());
			i.setClass(getActivity(), WebViewActivity.class);
			break;
		case "zhuanti":
			i.putExtra("url", item.getUrl());
			i.setClass(getActivity(), TopicActivity.class);
			break;
		default:
			// A module the app does not know, like a missing one, does nothing.
			return;
		}
		startActivity(i);
	}

    /**
     * With doubleSide set, the first auto-advance is scheduled 5000 ms later. A single banner
     * hides the indicator and never starts the advance.
     */
    private void updateBanners(boolean doubleSide) {
        buildBannerViews();
        bannerAdapter.setViews(bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
        if (banners.size() == 1) {
            bannerIndicator.setVisibility(View.GONE);
        } else if (doubleSide) {
            handler.sendEmptyMessageDelayed(7, 5000L);
        }
    }

    final void buildBannerViews() {
        bannerViews.clear();
        // With no banners, two copies of one placeholder bean are added, so the pager has two
        // pages and keeps its indicator.
        if (banners == null || banners.size() == 0) {
            banners = new ArrayList<BannerBean>();
            BannerBean item = new BannerBean();
            item.setTitle("安和医家，顶级安和，健康呵护，永保健康");
            item.setIcon("abcde");
            banners.add(item);
            banners.add(item);
        }

        for (int i = 0; i < banners.size(); i++) {
            // A null entry is skipped, since instanceof is false for null.
            if (banners.get(i) instanceof BannerBean) {
                BannerBean bb = banners.get(i);
                View bview = getActivity().getLayoutInflater().inflate(R.layout.layout_banner,
                        null);
                TextView textView = (TextView) bview.findViewById(R.id.tv_title);
                SimpleDraweeView sdv = (SimpleDraweeView) bview
                        .findViewById(R.id.sdv_img);
                textView.setText(bb.getTitle());
                Uri uri = null;
                // The banner image URL is preferred, and the icon is used only when it is null.
                if (bb.getBanner() != null)
                    uri = Uri.parse(bb.getBanner());
                else
                    uri = Uri.parse(bb.getIcon());
                // Every banner image is shown square.
                sdv.setAspectRatio(1);
                ImageLoader.loadImage(uri, sdv);
                bview.setOnClickListener(new BannerClickListener(this, bb));
                bannerViews.add(bview);
            }
        }
    }

    /**
     * 1: the banners (obj) are in, so they are shown and advance every 5 seconds, the spinner stops
     * and the title lists are asked for. 2, 3, 4: title list 1, 2, 3 (obj) is in; lists 2 and 3
     * also set their header (slots 3 and 4) from the list's title and icon. 7: the next banner.
     * The data goes to the fragment whose view is shown, the one that made the handler.
     */
    static class IndexHandlerCallback extends Handler {
        final IndexFragment fragment;

        IndexHandlerCallback(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment's view is gone, a late message is dropped rather than touching
            // destroyed widgets.
            if (fragment.getView() == null) {
                return;
            }
            switch (msg.what) {
            case 1:
                // obj is the list BannerLoadCallback passed to obtainMessage.
                fragment.banners = (ArrayList<BannerBean>) msg.obj;
                fragment.updateBanners(true);
                fragment.refreshLayout.setRefreshing(false);
                // The title lists are requested only after the banners have arrived, so a failed
                // banner load also leaves them unloaded.
                fragment.requestIndexData();
                break;
            case 2:
                fragment.titleBeans1 = ((GetIndexTitleTask.TitleList) msg.obj).list;
                fragment.titleAdapter1.setData(fragment.titleBeans1);
                break;
            case 3:
                GetIndexTitleTask.TitleList list2 = (GetIndexTitleTask.TitleList) msg.obj;
                fragment.titleBeans2 = list2.list;
                fragment.titleAdapter2.setData(fragment.titleBeans2);
                fragment.updateTitleSlot(3, list2.title, list2.icon);
                break;
            case 4:
                GetIndexTitleTask.TitleList list3 = (GetIndexTitleTask.TitleList) msg.obj;
                fragment.titleBeans3 = list3.list;
                fragment.titleAdapter3.setData(fragment.titleBeans3);
                fragment.updateTitleSlot(4, list3.title, list3.icon);
                break;
            case 7:
                int count = fragment.bannerAdapter.getCount();
                if (count > 1) {
                    // The modulo wraps back to the first page. For example, with 3 pages and page
                    // 2 showing, the next is (2+1)%3 = 0. The message reschedules itself only
                    // while there are at least two pages.
                    fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % count);
                    sendEmptyMessageDelayed(7, 5000L);
                }
                break;
            }
        }
    }

    /** The index request is done: the three title lists are asked for. */
    static class IndexRequestCallback implements TaskPostCallBack<Object> {
        final IndexFragment fragment;

        IndexRequestCallback(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void taskFinish(Object result) {
            // One title request per TitleType constant, in declaration order.
            for (TitleType type : TitleType.values()) {
                fragment.loadTitleList(type);
            }
        }
    }

    /** The banners go to the handler, to replace those shown; null means the request failed. */
    static class BannerLoadCallback implements TaskPostCallBack<ArrayList<BannerBean>> {
        final IndexFragment fragment;

        BannerLoadCallback(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void taskFinish(ArrayList<BannerBean> result) {
            // On failure, the spinner stops and the banners are rebuilt from whatever banners
            // holds, giving the placeholder if that is empty. The toast asks the user to pull down
            // and retry.
            if (result == null) {
                fragment.refreshLayout.setRefreshing(false);
                fragment.updateBanners(false);
                ToastUtil.show("网络错误，请下拉重试");
                return;
            }
            handler.sendMessage(handler.obtainMessage(1, result));
        }
    }

    /** A title list is in: it goes to the handler, with its header's title and icon. */
    static class TitleLoadCallback implements TaskPostCallBack<GetIndexTitleTask.TitleList> {
        final IndexFragment fragment;
        final TitleType type;

        TitleLoadCallback(IndexFragment fragment, TitleType type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void taskFinish(GetIndexTitleTask.TitleList result) {
            if (result == null) {
                return;
            }
            // what = ordinal + 2, so the first three TitleType constants map to messages 2, 3 and
            // 4; a null result is dropped with no message.
            handler.sendMessage(handler.obtainMessage(type.ordinal() + 2, result));
        }
    }

    /** A glucose tag opens the blood-sugar records at that time of day. */
    static class SugarTagClickListener implements View.OnClickListener {
        final IndexFragment fragment;
        final String type;

        SugarTagClickListener(IndexFragment fragment, String type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Passes the tag's index in sugarTypes as "sugarType", or -1 if the label is not
            // found.
            fragment.startActivity(new Intent(fragment.getContext(), BloodSugarRecordListActivity.class)
                    .putExtra("sugarType", fragment.indexOfSugarType(type)));
        }
    }

    /** "补录": the blood-sugar records, to add a past reading. */
    static class BackClickListener implements View.OnClickListener {
        final IndexFragment fragment;

        BackClickListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Opens the records with no sugarType extra, unlike the time-of-day tags.
            fragment.startActivity(new Intent(fragment.getContext(), BloodSugarRecordListActivity.class));
        }
    }

    /**
     * Each banner page keeps the bean it was built from and sends taps to onBannerClick.
     */
    static class BannerClickListener implements View.OnClickListener {
        final IndexFragment fragment;
        final BannerBean banner;

        BannerClickListener(IndexFragment fragment, BannerBean banner) {
            this.fragment = fragment;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            fragment.onBannerClick(banner);
        }
    }
}
