/*
 * Checks the ask-doctor tab of MainTabActivity. Tab index 1 holds AskDoctorFragment1, whose
 * FragmentTabContent shows three sub-tabs in a ViewPager: questions at 0, video consult at 1 and
 * doctors at 2. openSubTab, tabs and shown locate the page on screen; tests then scroll lists to
 * their footer, tap rows and buttons, and read the Intents that get started.
 */
package com.ralvavan.user.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.MainTabActivity;
import com.ralvavan.user.activity.ask.DoctorDetailActivity;
import com.ralvavan.user.activity.ask.DoctorsActivity;
import com.ralvavan.user.activity.ask.MyServiceCardActivity;
import com.ralvavan.user.activity.ask.NoServicecardActivity;
import com.ralvavan.user.fragment.item.AskDoctorFragmentItem;
import com.ralvavan.user.fragment.item.AskDoctorListFragment;
import com.ralvavan.user.fragment.item.AskDoctorToTalkFragment;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.valratra.RongCloudEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AskDoctorFragment1Test extends AppTest {

	/** Opens 问医 from the tab bar and, when tab is not 1, that sub-tab. */
	static <T extends Fragment> T openSubTab(int tab, Class<T> page) {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Index 1 selects the ask-doctor tab.
		activity.setCurrentTab(1);
		// Both the container and its view must exist before the pager inside it can be reached.
		waitFor(() -> tabs(activity) != null && tabs(activity).getView() != null);
		// The pager is child 1 of the container's view, and child 0 holds the tab strip; it moves
		// without smooth scrolling, so the page changes at once.
		FragmentTabContent tabs = tabs(activity);
		((android.support.v4.view.ViewPager) ((ViewGroup) tabs.getView()).getChildAt(1)).setCurrentItem(tab, false);
		// A tab of 1 selects the page that is already shown first, so this wait passes as soon as
		// that page has its view.
		waitFor(() -> shown(tabs, page) != null);
		return shown(tabs, page);
	}

	static FragmentTabContent tabs(MainTabActivity activity) {
		Fragment ask = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// Returns null until the ask fragment occupies realtabcontent and has a view, so waitFor
		// callers can keep checking.
		return ask instanceof AskDoctorFragment1 && ask.getView() != null
				? (FragmentTabContent) ask.getChildFragmentManager().findFragmentById(R.id.fl_title_content) : null;
	}

	static <T extends Fragment> T shown(FragmentTabContent tabs, Class<T> page) {
		for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
			// A FragmentPagerAdapter sets the user-visible hint only on its current page, so
			// neighbours that the pager keeps alive are skipped.
			if (page.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
				return page.cast(f);
			}
		}
		return null;
	}

	/** The footer's text; scrolling puts the last row, above the unselectable footer, at the top. */
	static String footer(ListView list) {
		TextView text = (TextView) list.findViewById(R.id.tv_text);
		// Returns "" when the footer view is absent or not VISIBLE, so a comparison with the
		// loaded-all text fails until the last page has arrived.
		return text == null || text.getVisibility() != View.VISIBLE ? "" : text.getText().toString();
	}

	@Test
	public void askTabOpensOnVideoConsultAmongThreeSubTabs() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.setCurrentTab(1);
		// Video consult is the sub-tab shown when the ask tab first opens.
		waitFor(() -> tabs(activity) != null && shown(tabs(activity), AskDoctorToTalkFragment.class) != null);
		assertEquals("问医", ((TextView) activity.findViewById(R.id.title_center_txt)).getText());
		// Container view child 0, then its child 0, is the row of tab labels: one child per
		// sub-tab.
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) tabs(activity).getView()).getChildAt(0)).getChildAt(0);
		assertEquals(3, strip.getChildCount());
		// The middle label, for the page shown, uses the default_titlebar colour.
		assertEquals(activity.getResources().getColor(R.color.default_titlebar), ((TextView) strip.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void questionsShowMineThenPublicPagedToTheEnd() {
		AskDoctorFragmentItem questions = openSubTab(0, AskDoctorFragmentItem.class);
		ListView list = (ListView) questions.getView().findViewById(R.id.listview);
		waitFor(() -> {
			// Scrolling on each check reaches the list's current end, including after every page
			// that has just been added.
			list.setSelection(list.getCount() - 2);
			// 我的提问 with the first three of mine, then 公共问题 with all 13, then the footer
			return footer(list).equals("--   已全部加载   --") && list.getCount() == 2 + 3 + 13 + 1;
		});
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("我的提问", ((TextView) first.findViewById(R.id.tv_title)).getText());
		// Position 4 counts the header at 0 and three own questions at 1 to 3, so it lands on the
		// public section's header.
		View publicHeader = list.getAdapter().getView(4, null, list);
		assertEquals("公共问题", ((TextView) publicHeader.findViewById(R.id.tv_title)).getText());

		// onRefresh reloads the list; the wait needs rows back and the SwipeRefreshLayout no
		// longer spinning.
		questions.onRefresh();
		waitFor(() -> list.getCount() > 0 && !((android.support.v4.widget.SwipeRefreshLayout) questions.getView()).isRefreshing());
		// Position 5 is the first public question after the reload.
		assertEquals("空腹血糖7.2正常吗", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_title)).getText());
	}

	@Test
	public void doctorsPageAndOpenWhileTheFooterDoesNothing() {
		AskDoctorListFragment doctors = openSubTab(2, AskDoctorListFragment.class);
		ListView list = (ListView) doctors.getView().findViewById(R.id.listview);
		waitFor(() -> {
			list.setSelection(list.getCount() - 2);
			return footer(list).equals("--   已全部加载   --");
		});
		// 12 doctors plus the footer row.
		assertEquals(12 + 1, list.getCount());
		// a tap reaches only enabled rows: the footer is not one
		assertFalse(list.getAdapter().isEnabled(12));
		// Position 2 leads to doctorId 3 in the "data" bundle.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(doctors.getActivity()).getNextStartedActivity();
		assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getBundleExtra("data").getInt("doctorId"));
		// DoctorDetailActivity built from the same Intent shows that id, so the id must reach the
		// detail screen.
		assertEquals("医生编号 3", ((TextView) Robolectric.buildActivity(DoctorDetailActivity.class, detail).setup().get()
				.findViewById(R.id.tv_content)).getText());
		doctors.getView().findViewById(R.id.tv_ask_doctor_right_button).performClick();
		assertEquals(DoctorsActivity.class.getName(), shadowOf(doctors.getActivity()).getNextStartedActivity().getComponent().getClassName());
		// the chat now knows the listed doctors
		assertEquals("张伟", RongCloudEvent.getInstance().getUserInfo("d3").getName());
	}

	@Test
	public void videoConsultSignsInMatchesAndOpensTheCardScreen() {
		AskDoctorToTalkFragment talk = openSubTab(1, AskDoctorToTalkFragment.class);
		assertEquals(3, ((ViewGroup) talk.getView().findViewById(R.id.lldes)).getChildCount());
		// The audio button starts MyServiceCardActivity directly, with no wait.
		talk.getView().findViewById(R.id.btn_ask_doctor_audio).performClick();
		assertEquals(MyServiceCardActivity.class.getName(), shadowOf(talk.getActivity()).getNextStartedActivity().getComponent().getClassName());

		talk.getView().findViewById(R.id.btn_ask_doctor).performClick();
		// btn_ask_doctor starts its screen asynchronously, so the wait peeks for an Intent before
		// reading it.
		waitFor(() -> shadowOf(talk.getActivity()).peekNextStartedActivity() != null);
		Intent cards = shadowOf(talk.getActivity()).getNextStartedActivity();
		assertEquals(NoServicecardActivity.class.getName(), cards.getComponent().getClassName());
		assertEquals("剩余咨询次数：3", cards.getStringExtra("message"));
		assertEquals(true, cards.getBooleanExtra("useful", false));
	}
}
