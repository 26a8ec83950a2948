/*
 * Tests the knowledge-video screens against StubServer data: the home list with its banner pager
 * and grouped videos, a group's record list with refresh, and the detail player. The detail tests
 * cover recommendations, play count, play and pause, full screen, sharing and the lifecycle.
 * Before each test, the server's media URLs get ShadowMediaPlayer info so the player can prepare.
 * Helpers read play counts straight from StubServer.data, read texts from the detail header view,
 * and pull the MediaPlayer out of the activity's helper by reflection so its shadow's state can be
 * checked.
 */
package com.ralvavan.user.activity.jdmedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JdMediaActivitiesTest extends AppTest {

	/** The host's part: Robolectric's player plays any of the server's videos for 60 seconds. */
	@Before
	public void videos() {
		// Only ids 1 to 30 get media info, each 60000 ms long with a preparation delay of 0 ms.
		for (int id = 1; id <= 30; id++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cms.example:3000/media/" + id + ".mp4"),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	@Test
	public void homeShowsBannersAndGroupsAndOpensVideoAndGroup() {
		JdMediaHomeActivity activity = Robolectric.buildActivity(JdMediaHomeActivity.class).setup().get();
		// The list and the pager adapter are filled by separate loads, so the wait needs both
		// before anything is counted.
		waitFor(() -> activity.listView.getCount() > 0 && activity.pagerAdapter != null);
		assertEquals(2, activity.pagerAdapter.getCount());
		assertEquals(4, activity.mediaList.size());
		// 饮食 header, its two videos, then the 运动 header
		assertEquals("控糖餐盘演示", ((TextView) activity.listView.getAdapter().getView(1, null, activity.listView).findViewById(R.id.tv_title)).getText());
		// A video row and a header row lead to different screens: position 1 opens the detail with
		// the video id as a string extra, while position 3 opens the record list with the group's
		// id and title in a data bundle.
		activity.listView.performItemClick(null, 1, 0);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(JdMediaDetailActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("13", video.getStringExtra("mediaId"));
		activity.listView.performItemClick(null, 3, 0);
		Intent group = shadowOf(activity).getNextStartedActivity();
		assertEquals(JdMediaRecordActivity.class.getName(), group.getComponent().getClassName());
		assertEquals(2, group.getBundleExtra("data").getInt("id"));
		assertEquals("运动", group.getBundleExtra("data").getString("title"));
	}

	@Test
	public void recordListsTheGroupsVideosAndRefreshes() {
		Bundle data = new Bundle();
		data.putInt("id", 2);
		data.putString("title", "运动");
		JdMediaRecordActivity activity = Robolectric.buildActivity(JdMediaRecordActivity.class,
				new Intent().putExtra("data", data)).setup().get();
		// Loading is over when the spinner has stopped and canLoadMore is false; waiting on only
		// one of them could read the records mid-load.
		waitFor(() -> !activity.refreshLayout.isRefreshing() && !activity.canLoadMore);
		assertEquals(3, activity.records.size());
		assertEquals("运动", ((TextView) activity.findViewById(R.id.title_center_txt)).getText());
		activity.onRefresh();
		// onRefresh turns the spinner on at once, before any response, so this check right after
		// the call sees it true.
		assertTrue(activity.refreshLayout.isRefreshing());
		waitFor(() -> !activity.refreshLayout.isRefreshing() && !activity.canLoadMore);
		// The count is the same after the refresh, showing that the reload replaces the records
		// instead of appending to them.
		assertEquals(3, activity.records.size());
		activity.listView.performItemClick(null, 2, 0);
		assertEquals("21", shadowOf(activity).getNextStartedActivity().getStringExtra("mediaId"));
	}

	@Test
	public void detailPlaysCountsSwitchesAndShares() {
		// The expected count is the stored count plus one, read before opening, because opening
		// the detail is expected to record a play.
		String counted = String.valueOf(playCount(19) + 1);
		JdMediaDetailActivity activity = Robolectric.buildActivity(JdMediaDetailActivity.class,
				new Intent().putExtra("mediaId", "19")).setup().get();
		waitFor(() -> activity.recommendList.size() == 3 && counted.equals(text(activity, R.id.tv_count)));
		assertEquals("八段锦跟练", text(activity, R.id.tv_atc_title));
		assertEquals("未知", text(activity, R.id.tv_author));
		ShadowMediaPlayer player = Shadow.extract(mediaPlayer(activity));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Position 1 is expected to be the video already playing, so a click only toasts; position
		// 2 switches the header title and the player's data source to video 20 in the same
		// activity.
		activity.listView.performItemClick(null, 1, 0);
		assertEquals("正在播放此视频", ShadowToast.getTextOfLatestToast());
		activity.listView.performItemClick(null, 2, 0);
		assertEquals("餐后十分钟操", text(activity, R.id.tv_atc_title));
		assertEquals(DataSource.toDataSource("http://cms.example:3000/media/20.mp4"), player.getDataSource());

		// Switching prepares the player again, so the test waits for STARTED before toggling play
		// and pause.
		waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
		activity.findViewById(R.id.togglebtn_onoff).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		activity.findViewById(R.id.togglebtn_onoff).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Full screen asks for landscape; back while in full screen returns to portrait and
		// unchecks the toggle without finishing the activity.
		activity.findViewById(R.id.btn_full_screen).performClick();
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(!activity.isFinishing() && !activity.fullScreenToggle.isChecked());

		// Sharing goes through a chooser whose wrapped SEND intent links to the video now playing,
		// id 20, not the id 19 the screen opened with.
		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/share_video.php?id=20"));
	}

	@Test
	public void leavingThePlayerPausesTheVideoAndComingBackPlaysIt() {
		ActivityController<JdMediaDetailActivity> screen = Robolectric.buildActivity(JdMediaDetailActivity.class,
				new Intent().putExtra("mediaId", "19")).setup();
		waitFor(() -> screen.get().recommendList.size() == 3);
		ShadowMediaPlayer player = Shadow.extract(mediaPlayer(screen.get()));
		// Pausing the activity is expected to pause the player while leaving the play toggle
		// checked, and resuming starts it again.
		screen.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		assertTrue(screen.get().playToggle.isChecked());
		screen.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	static int playCount(int id) {
		for (com.google.gson.JsonElement item : StubServer.data.getAsJsonObject("knowledge").getAsJsonArray("items")) {
			if (item.getAsJsonObject().get("id").getAsInt() == id) {
				return item.getAsJsonObject().get("playCount").getAsInt();
			}
		}
		// An unknown id fails loudly instead of returning a default count.
		throw new IllegalArgumentException("no video " + id);
	}

	static String text(JdMediaDetailActivity activity, int id) {
		// The title, author and count views sit in the list's header view, so lookups go through
		// headerView rather than the activity.
		return ((TextView) activity.headerView.findViewById(id)).getText().toString();
	}

	static android.media.MediaPlayer mediaPlayer(JdMediaDetailActivity activity) {
		try {
			// getDeclaredField only sees fields declared on the helper's runtime class itself, and
			// any reflection failure is rethrown unchecked.
			java.lang.reflect.Field field = activity.mediaPlayerHelper.getClass().getDeclaredField("player");
			field.setAccessible(true);
			return (android.media.MediaPlayer) field.get(activity.mediaPlayerHelper);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
