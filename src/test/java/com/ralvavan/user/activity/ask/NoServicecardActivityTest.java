/*
 * Tests NoServicecardActivity against data served by StubServer, each test building the screen
 * through open with its message and useful extras. One test checks the price list, the two header
 * lines, and where the buy and ask-now buttons lead. Another checks the refusals when no card is
 * usable or no doctor is on duty. A third drives ConsultStatus routing directly against a
 * bought-service screen.
 */
package com.ralvavan.user.activity.ask;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.hxvideo.VideoCallActivity;
import com.ralvavan.user.wapi.bean.ConsultStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NoServicecardActivityTest extends AppTest {

	/**
	 * A null message leaves the extra out rather than storing a null under the key, so hasExtra is
	 * false for the activity.
	 */
	static NoServicecardActivity open(String message, boolean useful) {
		Intent intent = new Intent().putExtra("useful", useful);
		if (message != null) {
			intent.putExtra("message", message);
		}
		return Robolectric.buildActivity(NoServicecardActivity.class, intent).setup().get();
	}

	@Test
	public void showsPricesAndTextsAndCallsTheDoctorOnDuty() {
		NoServicecardActivity activity = open("剩余咨询次数：3", true);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The rows arrive from the server asynchronously, and getChildAt only returns rows already
		// laid out, so the wait for three rows must come before reading row 2's price.
		waitFor(() -> list.getCount() == 3);
		assertEquals("¥269.1", ((TextView) list.getChildAt(2).findViewById(R.id.tv_price)).getText().toString());
		TextView message = (TextView) activity.findViewById(R.id.noservice_title).findViewById(R.id.tv_first_line);
		assertEquals("剩余咨询次数：3", message.getText());
		Spanned askNow = (Spanned) ((TextView) activity.findViewById(R.id.noservice_title).findViewById(R.id.tv_second_line)).getText();
		// Only the first ForegroundColorSpan is taken; the assertion checks that the colored range
		// covers exactly the ask-now words and nothing around them.
		ForegroundColorSpan span = askNow.getSpans(0, askNow.length(), ForegroundColorSpan.class)[0];
		assertEquals("立即咨询", askNow.subSequence(askNow.getSpanStart(span), askNow.getSpanEnd(span)).toString());

		activity.findViewById(R.id.btn_buy_service).performClick();
		// getNextStartedActivity consumes the buy screen's intent, so the later peek only sees
		// what the ask-now click starts.
		assertEquals(BuyAskServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_ask_now).performClick();
		// Ask-now needs a server round trip before the call starts, so the test peeks without
		// consuming until an intent appears.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("d3", call.getStringExtra("username"));
	}

	@Test
	public void askNowNeedsAUsableCardAndADoctorOnDuty() {
		NoServicecardActivity noCard = open(null, false);
		assertEquals(android.view.View.GONE, noCard.findViewById(R.id.noservice_title).getVisibility());
		noCard.findViewById(R.id.btn_ask_now).performClick();
		assertEquals("您暂无服务卡可用，请点击购买", ShadowToast.getTextOfLatestToast());

		// StubServer.data is static and shared by every later test in the JVM, so the doctor at
		// index 2 is switched off duty only inside the try, and finally puts it back even when an
		// assertion fails.
		JsonElement doctor = StubServer.data.getAsJsonObject("ask").getAsJsonArray("doctors").get(2);
		doctor.getAsJsonObject().addProperty("onDuty", false);
		try {
			NoServicecardActivity activity = open("x", true);
			activity.findViewById(R.id.btn_ask_now).performClick();
			waitFor(() -> "暂无医生在线，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, (int) activity.state);
		} finally {
			doctor.getAsJsonObject().addProperty("onDuty", true);
		}
	}

	@Test
	public void consultStatusRoutesByVisitAndOrderType() {
		ConsultStatus status = new ConsultStatus();
		status.setMsg("可咨询时段");
		status.setOrderType(ConsultStatus.ORDER_TYPE_ONE);
		status.setStartTime("09:00");
		status.setEndTime("17:00");
		// The expected text is the message, a full-width colon, a newline, then the start and end
		// times around the separator.
		assertEquals("可咨询时段：\n09:00 至 17:00", status.getOrderTypeMessage());

		android.app.Activity app = Robolectric.buildActivity(BuyAskServiceActivity.class).setup().get();
		status.setVisit(ConsultStatus.VISIT_UNUSEFUL);
		status.setOrderType(ConsultStatus.ORDER_TYPE_THREE);
		status.setMsg("showGoodList");
		// With VISIT_UNUSEFUL the test expects MyServiceCardActivity to start with the
		// showGoodList flag set and no message extra.
		status.skipClassByVisitOrToastMsg(app);
		Intent cards = shadowOf(app).getNextStartedActivity();
		assertEquals(MyServiceCardActivity.class.getName(), cards.getComponent().getClassName());
		assertEquals(true, cards.getBooleanExtra("showGoodList", false));
		assertFalse(cards.hasExtra("message"));

		status.setVisit(ConsultStatus.VISIT_NO_BUY_SERVICE);
		status.setMsg("您还没有购买视频服务卡");
		// With VISIT_NO_BUY_SERVICE the test expects the message shown as a toast instead of a
		// screen being started.
		status.skipClassByVisitOrToastMsg(app);
		assertEquals("您还没有购买视频服务卡", ShadowToast.getTextOfLatestToast());
	}
}
