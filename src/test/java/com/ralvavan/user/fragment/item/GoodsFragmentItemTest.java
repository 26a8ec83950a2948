/*
 * Checks the paged product list of the shop's first goods tab against the stub server. Pages are
 * appended until all 25 products are loaded in id order. An empty product list shows only the
 * empty-text footer. A refresh made while the server is stopped shows a network-error hint whose
 * tap loads the list again.
 */
package com.ralvavan.user.fragment.item;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.fragment.ShopFragment1Test;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GoodsFragmentItemTest extends AppTest {

	/**
	 * Only a GoodsFragmentItem whose view exists is returned, so its listView is inflated; get()
	 * throws if the opened shop holds none.
	 */
	static GoodsFragmentItem firstPage() {
		return ShopFragment1Test.openShop().getChildFragmentManager().getFragments().stream()
				.filter(f -> f instanceof GoodsFragmentItem).map(f -> (GoodsFragmentItem) f)
				.filter(f -> f.getView() != null).findFirst().get();
	}

	static String footer(GoodsFragmentItem item) {
		ListView list = item.listView;
		// The footer is read as the list's last child, so the footer row must be laid out and be a
		// TextView.
		return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
	}

	@Test
	public void nextPagesAreAppendedUntilAllAreLoaded() {
		GoodsFragmentItem item = firstPage();
		waitFor(() -> item.products.size() == 25 && !item.canLoadMore);
		for (int i = 0; i < 25; i++) {
			assertEquals(i + 1, item.products.get(i).getId());
		}
		assertEquals(3, item.pageNo);
		assertEquals(item.noMoreText, footer(item));
	}

	@Test
	public void emptyListSaysNoData() {
		// StubServer.data is shared, so the original products array is kept and put back in
		// finally even if the assertions fail.
		JsonArray products = StubServer.data.getAsJsonObject("shop").getAsJsonArray("products");
		StubServer.data.getAsJsonObject("shop").add("products", new JsonArray());
		try {
			GoodsFragmentItem item = firstPage();
			waitFor(() -> item.listView.getCount() == 1);
			assertEquals(item.emptyText, footer(item));
		} finally {
			StubServer.data.getAsJsonObject("shop").add("products", products);
		}
	}

	@Test
	public void failedLoadOffersRetryThatLoadsAgain() throws Exception {
		GoodsFragmentItem item = firstPage();
		waitFor(() -> item.products.size() == 25 && !item.canLoadMore);
		View hint = item.getView().findViewById(R.id.tv_networkerror_hint);
		// The server is down only for the refresh and restarted in finally, so the retry tap
		// reaches a running server.
		StubServer.stop();
		try {
			item.onRefresh();
			waitFor(() -> hint.getVisibility() == View.VISIBLE);
		} finally {
			StubServer.start();
		}
		hint.performClick();
		waitFor(() -> hint.getVisibility() == View.GONE);
		// Product 1 at the front shows the list was filled from its start after the retry.
		assertEquals(1, item.products.get(0).getId());
	}
}
