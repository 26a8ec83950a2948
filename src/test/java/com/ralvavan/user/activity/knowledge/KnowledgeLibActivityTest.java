/*
 * Drives the knowledge library through Robolectric by launching real activities, clicking their
 * views and checking the Intent each click queues on the shadow activity, plus the latest toast
 * text. The first test reaches the library from MainTabActivity's tab bar. The second checks each
 * entry on the library screen, and the third builds KnowledgeTypeListActivity with the same "data"
 * bundle the library sends. getNextStartedActivity removes the Intent it returns from the queue,
 * so each click is checked right after it is made.
 */
package com.ralvavan.user.activity.knowledge;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.MainTabActivity;
import com.ralvavan.user.activity.diet.FoodMaterialLibActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KnowledgeLibActivityTest extends AppTest {

	@Test
	public void knowledgeTabOpensTheLibraryAndKeepsTheTabBar() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.ll_tabs);
		// Child 2 of the tab bar opens the library as a separate activity, so the result is read
		// from the started-activity queue rather than from a fragment.
		tabBar.getChildAt(2).performClick();
		assertEquals(KnowledgeLibActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Child 0 stays selected, so launching the library screen leaves the first tab marked in
		// the bar.
		assertTrue(tabBar.getChildAt(0).isSelected());
	}

	@Test
	public void categoryOpensItsTabsAndSearchAnswers() {
		KnowledgeLibActivity activity = Robolectric.buildActivity(KnowledgeLibActivity.class).setup().get();
		activity.findViewById(R.id.knowledgelib_tv_sport).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(KnowledgeTypeListActivity.class.getName(), intent.getComponent().getClassName());
		// The extras travel inside a Bundle under the key "data", not as top-level Intent extras;
		// the third test builds its Intent in the same shape.
		assertEquals("运动", intent.getBundleExtra("data").getString("type"));
		assertEquals("知识库", intent.getBundleExtra("data").getString("title"));

		activity.findViewById(R.id.knowledgelib_tv_fmlib).performClick();
		assertEquals(FoodMaterialLibActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.knowledgelib_search_btn).performClick();
		// The button and the Enter key on the search field show different toasts, so the toast
		// text tells which of the two paths ran.
		assertEquals("点击搜索", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.knowledgelib_search_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("搜索", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.btn_left).performClick();
		// btn_left is the title bar's back button; isFinishing is true once the activity has
		// called finish.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typeListShowsEightTabsEachListingItsItems() {
		// The bundle is filled through getBundleExtra after it is added, giving the activity the
		// same "type" and "title" keys the library sends.
		Intent intent = new Intent().putExtra("data", new android.os.Bundle());
		intent.getBundleExtra("data").putString("type", "运动");
		intent.getBundleExtra("data").putString("title", "知识库");
		KnowledgeTypeListActivity activity = Robolectric.buildActivity(KnowledgeTypeListActivity.class, intent).setup().get();
		waitFor(() -> true);
		// The indicator's first child holds one view per tab, so its child count is the number of
		// tabs.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.type_indicator)).getChildAt(0);
		assertEquals(8, tabs.getChildCount());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Clicking tab 3 must move the pager to page 3, which shows that the indicator and the
		// pager are linked.
		tabs.getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		// Page 3's view is read only after at least three fragments are attached.
		waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
		// The page fragment comes from the pager's FragmentPagerAdapter, and its root view is cast
		// to a ListView; 15 rows are expected for the "运动" type on that tab.
		ListView list = (ListView) ((KnowledgeTypeItemFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3)).getView();
		assertEquals(15, list.getAdapter().getCount());
	}
}
