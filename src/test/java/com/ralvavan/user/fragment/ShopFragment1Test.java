/*
 * Tests ShopFragment1, tab 3 of MainTabActivity, against the "shop" section of StubServer's data:
 * banners, a bottom pager of ten pages and the goods lists. StubServer.data is a static field read
 * by every test, so tests that replace the "banners" array put the original back in finally.
 */
package com.ralvavan.user.fragment;

import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShopFragment1Test extends AppTest {

	/** Launches the app and opens the shop tab, as IndexFragment's shop banner does. */
	public static ShopFragment1 openShop() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Index 3 is the shop tab.
		MainTabActivity.getInstance().setCurrentTab(3);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ShopFragment1);
		ShopFragment1 shop = (ShopFragment1) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// The first goods page must have a view and at least one list row before tests read it.
		waitFor(() -> !shop.goodsItems.isEmpty() && shop.goodsItems.get(0).getView() != null
				&& ((ListView) shop.goodsItems.get(0).getView().findViewById(R.id.listView)).getCount() > 0);
		return shop;
	}

	@Test
	public void launchShowsTabBarAndShopTabShowsBannersAndProducts() {
		ShopFragment1 shop = openShop();
		assertEquals(4, ((android.view.ViewGroup) shop.getActivity().findViewById(R.id.ll_tabs)).getChildCount());
		assertEquals(2, shop.bannerPager.getAdapter().getCount());
		assertEquals(10, shop.bottomPager.getAdapter().getCount());
		ListView list = (ListView) shop.goodsItems.get(0).getView().findViewById(R.id.listView);
		// The first row's title is "血糖仪".
		assertEquals("血糖仪", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());
	}

	@Test
	public void refreshReloadsBannersAndStopsSpinner() {
		ShopFragment1 shop = openShop();
		JsonArray banners = StubServer.data.getAsJsonObject("shop").getAsJsonArray("banners");
		// Changes go to a deep copy, so the saved original is untouched and can be put back as it
		// was.
		JsonArray more = banners.deepCopy();
		more.add("http://cms.example:3000/img/banner1.png");
		StubServer.data.getAsJsonObject("shop").add("banners", more);
		try {
			shop.refreshLayout.setRefreshing(true);
			shop.onRefresh();
			// The reload must bring the banner count from 2 to 3 and stop the spinner that was set
			// on before the refresh.
			waitFor(() -> shop.bannerPager.getAdapter().getCount() == 3);
			assertFalse(shop.refreshLayout.isRefreshing());
		} finally {
			StubServer.data.getAsJsonObject("shop").add("banners", banners);
		}
	}

	@Test
	public void noBannersShowsDefaultImage() {
		JsonArray banners = StubServer.data.getAsJsonObject("shop").getAsJsonArray("banners");
		// Set before launch, so the first load already sees no banners.
		StubServer.data.getAsJsonObject("shop").add("banners", new JsonArray());
		try {
			ShopFragment1 shop = openShop();
			// With no banners, the pager still has one page, and its view is a plain default image
			// rather than a SimpleDraweeView.
			assertEquals(1, shop.bannerPager.getAdapter().getCount());
			assertFalse(shop.bannerViews.get(0) instanceof SimpleDraweeView);
		} finally {
			StubServer.data.getAsJsonObject("shop").add("banners", banners);
		}
	}
}
