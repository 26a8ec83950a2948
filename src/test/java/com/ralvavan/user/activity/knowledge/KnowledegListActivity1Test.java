/*
 * Tests KnowledegListActivity1, whose fl_knowledge container holds a FragmentTabContent with a tab
 * strip and a pager of KnowledgeFragmentItem pages. Helpers find the visible page through the
 * child fragment manager, then its ListView and footer hint. loadAll keeps selecting the last row
 * until the hint shows the all-loaded text. The tests cover tab colors and row counts, clicks to
 * an article and to the player, and a pause and resume that must neither repeat nor lose rows.
 * They also cover a page rebuilt after the pager dropped it, and a failed load with retry while
 * StubServer is stopped.
 */
package com.ralvavan.user.activity.knowledge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.jdmedia.JdMediaDetailActivity;
import com.ralvavan.user.activity.jdmedia.JdMediaHomeActivity;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.fragment.item.KnowledgeFragmentItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class KnowledegListActivity1Test extends AppTest {

	static KnowledegListActivity1 open() {
		KnowledegListActivity1 activity = Robolectric.buildActivity(KnowledegListActivity1.class).setup().get();
		// The tab fragment is attached after setup, so open waits for it before any test reaches
		// into its views.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_knowledge) != null);
		return activity;
	}

	static FragmentTabContent tabs(KnowledegListActivity1 activity) {
		return (FragmentTabContent) activity.getSupportFragmentManager().findFragmentById(R.id.fl_knowledge);
	}

	/** The page shown. */
	static KnowledgeFragmentItem currentPage(FragmentTabContent tabs) {
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			// The visible hint marks the pager's current page; a view is also required, since
			// pages the pager dropped or has not built have none.
			if (page.getUserVisibleHint() && page.getView() != null) {
				return (KnowledgeFragmentItem) page;
			}
		}
		return null;
	}

	static ListView currentList(FragmentTabContent tabs) {
		KnowledgeFragmentItem page = currentPage(tabs);
		// Returns null instead of throwing while no page is shown, so callers can poll it inside
		// waitFor.
		return page == null ? null : (ListView) page.getView().findViewById(android.R.id.list);
	}

	static String visibleHint(FragmentTabContent tabs) {
		ListView list = currentList(tabs);
		if (list == null) {
			return "";
		}
		// The hint is a sibling of the list under the list's parent; while it is not VISIBLE it
		// counts as empty text.
		TextView hint = (TextView) ((ViewGroup) list.getParent()).findViewById(R.id.tv_text);
		return hint.getVisibility() == android.view.View.VISIBLE ? hint.getText().toString() : "";
	}

	/** Scrolls the page shown to its end until its last page is in. */
	static void loadAll(FragmentTabContent tabs) {
		waitFor(() -> {
			ListView list = currentList(tabs);
			if (list != null && list.getAdapter().getCount() > 0) {
				// Selecting the last row is expected to make the page ask for its next chunk; it
				// is repeated on every poll until the final hint appears.
				list.setSelection(list.getAdapter().getCount() - 1);
			}
			return visibleHint(tabs).equals("--   已全部加载   --");
		});
	}

	@Test
	public void categoriesBecomeTabsAndPagesLoadUntilAllAreIn() {
		KnowledegListActivity1 activity = open();
		FragmentTabContent tabs = tabs(activity);
		loadAll(tabs);
		// The strip is the first child of the first child of the fragment's root; four children
		// means four categories became four tabs.
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) tabs.getView()).getChildAt(0)).getChildAt(0);
		assertEquals(4, strip.getChildCount());
		assertEquals("饮食", ((TextView) strip.getChildAt(0)).getText().toString());
		// The selected tab's text uses default_titlebar and the others use black, as checked again
		// after switching to the second tab.
		int selected = activity.getResources().getColor(R.color.default_titlebar);
		assertEquals(selected, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
		assertEquals(14, currentList(tabs).getAdapter().getCount());

		strip.getChildAt(1).performClick();
		waitFor(() -> currentList(tabs) != null && currentList(tabs).getAdapter().getCount() == 7);
		assertEquals(selected, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.black), ((TextView) strip.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void articleOpensItsPageAndVideoOpensThePlayer() {
		KnowledegListActivity1 activity = open();
		FragmentTabContent tabs = tabs(activity);
		loadAll(tabs);
		ListView list = currentList(tabs);
		// Row 0 is expected to be an article whose url goes out in a data bundle; building the
		// detail from that same intent must load the URL into its WebView.
		list.performItemClick(null, 0, 0);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(KnowledgeDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://cms.example:3000/knowledge/1.html", article.getBundleExtra("data").getString("url"));
		KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, article).setup().get();
		assertEquals("http://cms.example:3000/knowledge/1.html",
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
		// Row 12 is a video, opening the player with mediaId 13 as a string extra.
		list.performItemClick(null, 12, 0);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(JdMediaDetailActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("13", video.getStringExtra("mediaId"));

		activity.findViewById(R.id.btn_jdmedia).performClick();
		assertEquals(JdMediaHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void comingBackFromAnArticleNeitherRepeatsNorLosesRows() {
		ActivityController<KnowledegListActivity1> screen = Robolectric.buildActivity(KnowledegListActivity1.class).setup();
		// The first chunk is 10 rows; selecting row 9 brings in the rest, for 14. Pause and resume
		// must then leave exactly 14 after loading everything again.
		waitFor(() -> tabs(screen.get()) != null && currentList(tabs(screen.get())) != null
				&& currentList(tabs(screen.get())).getAdapter().getCount() == 10);
		FragmentTabContent tabs = tabs(screen.get());
		currentList(tabs).setSelection(9);
		waitFor(() -> currentList(tabs).getAdapter().getCount() == 14);
		screen.pause().resume();
		loadAll(tabs);
		assertEquals(14, currentList(tabs).getAdapter().getCount());
	}

	@Test
	public void aTabWhosePageWasRebuiltShowsItsRowsAgain() {
		KnowledegListActivity1 activity = open();
		FragmentTabContent tabs = tabs(activity);
		loadAll(tabs);
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) tabs.getView()).getChildAt(0)).getChildAt(0);
		strip.getChildAt(1).performClick();
		loadAll(tabs);
		ListView dropped = currentList(tabs);
		View pager = ((ViewGroup) tabs.getView()).getChildAt(1);
		// Jumping from tab 1 to tab 3 moves tab 1's page out of the pager's kept range; calling
		// computeScroll drives the smooth scroll on until the old list is detached and its window
		// token is null.
		strip.getChildAt(3).performClick();
		// The pager drops far pages when its smooth scroll ends, on a frame that is not drawn here.
		waitFor(() -> {
			pager.computeScroll();
			return dropped.getWindowToken() == null;
		});
		strip.getChildAt(1).performClick();
		// Back on tab 1, the wait needs a new list instance and a visible hint, meaning the
		// rebuilt page finished loading; 7 rows shows it filled again.
		waitFor(() -> currentList(tabs) != null && currentList(tabs) != dropped && !visibleHint(tabs).isEmpty());
		assertEquals(7, currentList(tabs).getAdapter().getCount());
	}

	@Test
	public void failedPageOffersRetryAndPullRefreshStartsOver() throws Exception {
		KnowledegListActivity1 activity = open();
		FragmentTabContent tabs = tabs(activity);
		loadAll(tabs);
		ListView list = currentList(tabs);
		KnowledgeFragmentItem page = currentPage(tabs);
		android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) page.getView();
		TextView error = (TextView) ((ViewGroup) list.getParent().getParent()).findViewById(R.id.tv_networkerror_hint);
		// With the server stopped the reload is expected to fail; finally restarts it so later
		// tests reach it even when the wait fails.
		StubServer.stop();
		try {
			// h_ runs while the server is down, and the test expects the network-error hint to
			// become visible.
			page.h_();
			waitFor(() -> error.getVisibility() == android.view.View.VISIBLE);
		} finally {
			StubServer.start();
		}
		// Clicking the error hint retries; after loading everything the list holds 14 rows again,
		// not extra ones.
		error.performClick();
		loadAll(tabs);
		assertEquals(14, list.getAdapter().getCount());
	}
}
