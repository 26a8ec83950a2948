/*
 * Checks the chat connection set up at app start. The app starts the Connect2RongCloud service,
 * and the user's chat id is p1. Once the service has run, user info resolves only for that exact
 * id. An image received from d3 is posted to the server's question list by its file path, one
 * without a file posts nothing, and a sent message comes back as the same object.
 */
package com.valratra;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.data.DataModule;
import com.ralvavan.user.service.Connect2RongCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ChatEventsTest extends AppTest {

	@Test
	public void appStartGetsTokenConnectsAndPostsReceivedQuestions() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Connect2RongCloud.class.getName(), service.getComponent().getClassName());
		assertEquals("p1", DataModule.getInstance().getRYUserId());
		// create() then startCommand(0, 1) runs the service's start path, after which user info is
		// looked up.
		Robolectric.buildService(Connect2RongCloud.class, service).create().startCommand(0, 1);

		// The user's name is expected as 糖友, a colloquial word for a fellow diabetic.
		assertEquals("糖友", RongCloudEvent.getInstance().getUserInfo("p1").getName());
		// another patient whose id holds the user's is not the user
		assertNull(RongCloudEvent.getInstance().getUserInfo("p21"));
		JsonArray mine = StubServer.data.getAsJsonObject("ask").getAsJsonArray("myQuestions");
		// myQuestions is the live array in StubServer.data and grows when an image is posted, so
		// its size before is kept to measure against.
		int before = mine.size();
		RongIMClient.Message image = new RongIMClient.Message("d3", "p1", new ImageMessage(Uri.parse("file:///sdcard/sugar.jpg")));
		RongCloudEvent.getInstance().onReceived(image, 0);
		waitFor(() -> mine.size() == before + 1);
		assertEquals("/sdcard/sugar.jpg", mine.get(before).getAsJsonObject().get("image").getAsString());
		// an image not yet downloaded has no file to post
		RongCloudEvent.getInstance().onReceived(new RongIMClient.Message("d3", "p1", new ImageMessage(null)), 0);
		assertEquals(before + 1, mine.size());

		RongIMClient.Message text = new RongIMClient.Message("d3", "p1", new TextMessage("血糖偏高怎么办"));
		// assertSame: onSent hands back the very message object, not a copy.
		assertSame(text, RongCloudEvent.getInstance().onSent(text));
	}
}
