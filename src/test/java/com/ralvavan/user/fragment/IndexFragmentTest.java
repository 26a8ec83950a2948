/*
 * Tests IndexFragment, the home tab of MainTabActivity, against StubServer's data. It covers head
 * pages chosen by hour, the banner carousel, three title lists whose rows open screens by module,
 * the shortcut texts, refresh, leaving the tab and coming back, and the behaviour with the server
 * stopped. openHome waits until listTitle3 has two rows, the sign that the server data has
 * arrived. Tests read the fragment's fields directly and check started Intents through the shadow
 * activity.
 */
package com.ralvavan.user.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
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
import com.ralvavan.user.wapi.bean.BannerBean;
import com.ralvavan.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragmentTest extends AppTest {

	static IndexFragment openHome() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The home fragment is the one placed in realtabcontent when the activity starts.
		IndexFragment home = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		waitFor(() -> home.listTitle3.getCount() == 2);
		return home;
	}

	static Intent started(IndexFragment home) {
		return shadowOf(home.getActivity()).getNextStartedActivity();
	}

	static void assertStarted(IndexFragment home, Class<?> screen) {
		assertEquals(screen.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void launchShowsHeadBannersAndTitleListsFromServer() {
		IndexFragment home = openHome();
		assertEquals(5, home.headPager.getAdapter().getCount());
		// The head pager starts on the page that getTimeSlot gives for the current hour.
		assertEquals(home.getTimeSlot(DateUtil.getInstance().getHour()), home.headPager.getCurrentItem());
		DateUtil date = DateUtil.getInstance();
		// The date text joins year, month and day with "-", with no padding added here.
		assertEquals(date.getYear() + "-" + date.getMonth() + "-" + date.getDay(), home.centerTitleText.getText());
		assertEquals(2, home.bannerAdapter.getCount());
		assertEquals(3, home.listTitle1.getCount());
		assertEquals("糖媒视频", home.titleText2.getText());
		assertEquals("控糖好物", home.titleText3.getText());
	}

	@Test
	public void timeSlotsFollowTheHour() {
		IndexFragment home = new IndexFragment();
		// Expected slot per hour: hours 0 to 4 give 0, 5 to 10 give 1, 11 to 14 give 2, 15 to 20
		// give 3 and 21 to 23 give 4, so five slots for the five head pages.
		int[] slots = {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4};
		for (int hour = 0; hour < 24; hour++) {
			assertEquals("hour " + hour, slots[hour], home.getTimeSlot(hour));
		}
		// Hour 24, outside the day, falls back to slot 0.
		assertEquals(0, home.getTimeSlot(24));
	}

	@Test
	public void entriesOpenTheirModulesScreens() {
		IndexFragment home = openHome();
		home.listTitle1.performItemClick(null, 0, 0);
		// Row 0 opens KnowledgeDetailActivity with id "3", whose WebView loads the knowledge page
		// for that id.
		Intent article = started(home);
		assertEquals(KnowledgeDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("3", article.getStringExtra("id"));
		KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, article).setup().get();
		assertEquals("http://cms.example:3000/knowledge/3.html",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

		home.listTitle1.performItemClick(null, 1, 0);
		// Row 1 opens WebViewActivity on the page for id 5.
		Intent web = started(home);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://cms.example:3000/knowledge/5.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		home.listTitle1.performItemClick(null, 2, 0);
		// Row 2 is a topic; its "url" extra is the same path that TopicActivityTest opens.
		assertEquals("topic/winter-care", started(home).getStringExtra("url"));
		home.listTitle2.performItemClick(null, 0, 0);
		Intent video = started(home);
		assertEquals(JdMediaDetailActivity.class.getName(), video.getComponent().getClassName());
		// mediaId travels as a String, while the goods row below passes productId as an int.
		assertEquals("19", video.getStringExtra("mediaId"));
		home.listTitle2.performItemClick(null, 1, 0);
		assertStarted(home, JdMediaHomeActivity.class);
		home.listTitle3.performItemClick(null, 0, 0);
		Intent goods = started(home);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(11, goods.getIntExtra("productId", 0));
		// a module the app does not know opens nothing
		home.titleBeans3.add(new Gson().fromJson("{\"module\":\"coupon\",\"id\":\"\"}", BannerBean.class));
		// The new row is clicked at the last position of titleBeans3; started returns null because
		// nothing was queued.
		home.listTitle3.performItemClick(null, home.titleBeans3.size() - 1, 0);
		assertNull(started(home));

		// Banner 0 starts an activity, whereas banner 1 switches to the shop tab, so its check
		// waits for ShopFragment1 and for child 3 of the tab bar to be selected.
		home.bannerViews.get(0).performClick();
		assertStarted(home, KnowledegListActivity1.class);
		home.bannerViews.get(1).performClick();
		waitFor(() -> home.getActivity().getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ShopFragment1);
		assertTrue(((ViewGroup) home.getActivity().findViewById(R.id.ll_tabs)).getChildAt(3).isSelected());
	}

	@Test
	public void shortcutsAndSugarTagsOpenTheRecords() {
		IndexFragment home = openHome();
		home.bloodSugarText.performClick();
		assertStarted(home, BloodSugarRecordListActivity.class);
		home.addDietText.performClick();
		assertStarted(home, DietActivity2.class);
		home.addSportText.performClick();
		assertStarted(home, SportActivity.class);
		home.addMedicalText.performClick();
		assertStarted(home, MedicineActivity.class);

		// Head page 3 holds the tag row; tapping its second tag, labelled "晚餐后", starts the record
		// list with sugarType 6.
		ViewGroup tags = (ViewGroup) home.headViews.get(3).findViewById(R.id.textView_content);
		assertEquals("晚餐后", ((TextView) tags.getChildAt(1)).getText());
		tags.getChildAt(1).performClick();
		assertEquals(6, started(home).getIntExtra("sugarType", -1));
		// The title bar's left button opens the same list with no sugarType extra.
		home.titleBar.findViewById(R.id.btn_left).performClick();
		Intent backFill = started(home);
		assertEquals(BloodSugarRecordListActivity.class.getName(), backFill.getComponent().getClassName());
		assertFalse(backFill.hasExtra("sugarType"));
	}

	@Test
	public void bannersAdvanceAndRefreshReloads() {
		IndexFragment home = openHome();
		assertEquals(0, home.bannerPager.getCurrentItem());
		// Five seconds of main-looper time must move the carousel from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, home.bannerPager.getCurrentItem());

		home.refreshLayout.setRefreshing(true);
		// onRefresh empties titleBeans3 before reloading, as the next line checks, and the list is
		// then refilled to two rows.
		home.onRefresh();
		assertEquals(0, home.titleBeans3.size());
		waitFor(() -> !home.refreshLayout.isRefreshing() && home.titleBeans3.size() == 2);
		assertEquals(2, home.bannerAdapter.getCount());
	}

	@Test
	public void backToHomeKeepsFiveHeadPages() {
		IndexFragment home = openHome();
		ViewGroup tabs = (ViewGroup) home.getActivity().findViewById(R.id.ll_tabs);
		// Switching to tab 1 destroys the home view, and tab 0 recreates it; the head pager must
		// then have five pages, not extra ones added.
		tabs.getChildAt(1).performClick();
		waitFor(() -> home.getView() == null);
		tabs.getChildAt(0).performClick();
		waitFor(() -> home.getView() != null);
		assertEquals(5, home.headPager.getAdapter().getCount());
	}

	@Test
	public void failedRefreshLeavesNoRowThatThrows() throws Exception {
		IndexFragment home = openHome();
		// The server is restarted in finally even when the wait fails, so later tests still find
		// it running.
		StubServer.stop();
		try {
			home.onRefresh();
			waitFor(() -> "网络错误，请下拉重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
		// Every remaining row in all three lists is tapped; the test passes only if none of them
		// throws.
		for (ListView list : new ListView[] {home.listTitle1, home.listTitle2, home.listTitle3}) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				list.performItemClick(null, i, 0);
			}
		}
		// After the failed refresh, the two banners stay in place.
		assertEquals(2, home.bannerAdapter.getCount());
	}

	@Test
	public void withoutServerThePlaceholderBannersStay() {
		// Stopped before launch, so the first load itself fails and the placeholder banners shown
		// must be the app's own.
		StubServer.stop();
		try {
			MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
			IndexFragment home = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			waitFor(() -> "网络错误，请下拉重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
			assertEquals(2, home.bannerAdapter.getCount());
			assertEquals("安和医家，顶级安和，健康呵护，永保健康",
					((TextView) home.bannerViews.get(0).findViewById(R.id.tv_title)).getText());
			assertEquals(View.VISIBLE, home.bannerIndicator.getVisibility());
		} finally {
			try {
				// StubServer.start declares a checked exception and this method declares none, so
				// it is rethrown unchecked.
				StubServer.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
