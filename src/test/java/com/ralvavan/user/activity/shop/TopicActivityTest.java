/*
 * Opens TopicActivity with only a "url" extra and checks what it loads. A known topic gives a
 * title and three cards with per-row prices, and tapping a card starts GoodsDetailActivity with
 * that card's product id. An unknown topic shows only the failure toast once the loading dialog
 * has closed.
 */
package com.ralvavan.user.activity.shop;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TopicActivityTest extends AppTest {

	/**
	 * Every test builds its activity here, so the "url" extra is the only input the screen
	 * receives.
	 */
	static TopicActivity open(String url) {
		Intent intent = new Intent().putExtra("url", url);
		return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
	}

	@Test
	public void showsTopicCardsAndOpensTappedProduct() {
		TopicActivity activity = open("topic/winter-care");
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// The wait needs both three rows and a closed loading dialog, so the checks below see a
		// finished load.
		waitFor(() -> list.getCount() == 3 && !activity.loadingDialog.isShowing());
		assertEquals("冬季控糖专题", ((TextView) activity.findViewById(R.id.title_center_txt)).getText());
		// Two items reach the quantity and get the 85% price; one item below the quantity keeps it.
		assertEquals("¥34.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText());
		assertEquals("¥299", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText());
		// A tap at position 0 must start GoodsDetailActivity with productId 3, the id behind the
		// first card.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("productId", 0));
	}

	@Test
	public void unknownTopicTellsTheUser() {
		TopicActivity activity = open("topic/none");
		// Only the dialog closing is awaited; the toast is then read as the sole sign of the
		// failure.
		waitFor(() -> !activity.loadingDialog.isShowing());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}
}
