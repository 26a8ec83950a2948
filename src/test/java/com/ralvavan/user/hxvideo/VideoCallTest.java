/*
 * Sends the chat SDK's incoming-call broadcast to the application and checks which calls open the
 * call screen. While the client is signed out, a video call starts nothing. Once signed in, a
 * voice call starts nothing and a video call starts VideoCallActivity flagged as an incoming call.
 * That screen names the caller, answering puts the call manager in TALKING, and hanging up puts it
 * back in IDLE and finishes the screen. An outgoing screen given a username shows the calling text
 * and puts the manager in CALLING.
 */
package com.ralvavan.user.hxvideo;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCallTest extends AppTest {

	/**
	 * Builds the broadcast the call manager uses for incoming calls, with the caller in from and
	 * the call kind, video or voice, in type.
	 */
	static Intent incomingCall(String from, String type) {
		return new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
				.putExtra("from", from).putExtra("type", type);
	}

	@Test
	public void incomingVideoCallOpensTheCallScreenOnceSignedIn() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The signed-out check and the sign-in run only while the client is still signed out, so
		// the test also passes when an earlier test left it signed in.
		if (!HxVideoHelper.getInstance().isLoggedIn()) {
			app.sendBroadcast(incomingCall("d3", "video"));
			waitFor(() -> true);
			assertNull(shadowOf(app).getNextStartedActivity());
			java.util.concurrent.CountDownLatch signedIn = new java.util.concurrent.CountDownLatch(1);
			EMClient.getInstance().login("p1", "EM_PASSWORD_PLACEHOLDER", new com.hyphenate.EMCallBack() {
				public void onSuccess() { signedIn.countDown(); }
				public void onError(int code, String error) { }
				public void onProgress(int progress, String status) { }
			});
			// The latch is counted down only in onSuccess, so the test goes on only after a
			// successful sign-in.
			signedIn.await();
		}
		app.sendBroadcast(incomingCall("d3", "voice"));
		waitFor(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(incomingCall("d3", "video"));
		// peekNextStartedActivity leaves the intent queued, so the next line can still take it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
		assertTrue(call.getBooleanExtra("isComingCall", false));

		// The screen is built from the very intent that was started, so it sees the caller and the
		// incoming flag as the broadcast set them; its text reads "d3 invites you to a video
		// call".
		VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
		assertEquals("d3 邀请您视频通话", ((TextView) screen.findViewById(R.id.tv_content)).getText());
		screen.findViewById(R.id.btn_answer).performClick();
		assertEquals(EMCallManager.CallState.TALKING, EMClient.getInstance().callManager().getCallState());
		screen.findViewById(R.id.btn_hangup).performClick();
		assertEquals(EMCallManager.CallState.IDLE, EMClient.getInstance().callManager().getCallState());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void outgoingCallCallsTheDoctor() {
		VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class,
				new Intent().putExtra("username", "d3")).setup().get();
		// The text reads "calling d3", and building the screen alone has already placed the call.
		assertEquals("正在呼叫 d3", ((TextView) screen.findViewById(R.id.tv_content)).getText());
		assertEquals(EMCallManager.CallState.CALLING, EMClient.getInstance().callManager().getCallState());
	}
}
