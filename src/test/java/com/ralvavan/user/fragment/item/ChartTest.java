/*
 * Enters a reference glucose value through the reminder dialog and then follows a live sensor
 * sample onto the monitoring screen. An out-of-range entry is refused with a toast, while a valid
 * one is kept as the last sugar value and listed. A sample of 110.0 then shows as the reading 5.5
 * and as the chart's newest point. Last, the chart's day and hour spinners are driven by calling
 * onItemSelected directly, with the chart's base time moved back for the final step.
 */
package com.ralvavan.user.fragment.item;

import android.content.Intent;

import com.ralvavan.stub.StubServer;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.sugar.CBRemindDialogActivity;
import com.ralvavan.user.activity.sugar.SensorHost;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChartTest extends SensorHost {

	@Test
	public void referenceValueIsKeptAndLaterSamplesShowGlucoseOnTheChart() {
		DeviceControlFragment fragment = monitoring();
		// setup() takes the reminder through create, start and resume, so its dialog is already
		// showing when ShadowDialog.getLatestDialog() is read.
		CBRemindDialogActivity remind = Robolectric.buildActivity(CBRemindDialogActivity.class,
				new Intent().putExtra("data", new java.util.Date())).setup().get();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		android.widget.EditText value = (android.widget.EditText) dialog.findViewById(R.id.et_cb_value);
		// 88 is refused with the toast asking for a correct glucose value; 5.6 on the same field
		// is accepted and finishes the reminder.
		value.setText("88");
		dialog.findViewById(R.id.btn_comfirm).performClick();
		assertEquals("请输入正确的血糖值", ShadowToast.getTextOfLatestToast());
		value.setText("5.6");
		dialog.findViewById(R.id.btn_comfirm).performClick();
		waitFor(() -> remind.isFinishing());
		assertEquals(5.6f, DeviceDataManager.getInstance().getLastSugarValue().getValue(), 0.01f);
		android.widget.ListView cbList = (android.widget.ListView) fragment.getView().findViewById(R.id.cb_listview);
		// The accepted value must also appear as the single row of the fragment's reference list
		// before a sample is sent.
		waitFor(() -> cbList.getAdapter().getCount() == 1);

		// The sensor reports 110.0 nA. The screen is expected to read 5.5, and the chart to gain
		// it as its fourth value, at index 3.
		sensor.sample(110.0);
		waitFor(() -> text(fragment, R.id.sugar_value).equals("5.5"));
		assertEquals(4, DeviceDataManager.getInstance().getDevices().size());
		THSugarValueFragment chart = chart(fragment);
		waitFor(() -> chart.glucoseValues.size() == 4);
		assertEquals(5.5, chart.glucoseValues.get(3), 0.001);

		// paging past the data says so; the first hour shows the readings
		chart.daySpinner.setSelection(1);
		chart.onItemSelected(chart.daySpinner, null, 1, 0);
		assertEquals("暂时只有这些数据", ShadowToast.getTextOfLatestToast());
		chart.onItemSelected(chart.daySpinner, null, 0, 0);
		chart.onItemSelected(chart.hourSpinner, null, 0, 0);
		waitFor(() -> chart.valueList.size() == 4);
		chart.onItemSelected(chart.hourSpinner, null, 1, 0);
		assertEquals("暂时只有这些数据", ShadowToast.getTextOfLatestToast());
		// eleven days on, the readings of the first hour are the latest place to go back to
		chart.baseTimeText = DateUtil.getInstance().format(System.currentTimeMillis() - 11 * 24 * 3600000L, "yyyy-MM-dd HH:mm:ss");
		// With the base time eleven days back, position 5 of the day spinner is expected to land
		// the chart back on day 0 and hour 0, with the four readings listed.
		chart.onItemSelected(chart.daySpinner, null, 5, 0);
		waitFor(() -> chart.valueList.size() == 4);
		assertEquals(0, chart.daySpinner.getSelectedItemPosition());
		assertEquals(0, chart.hourSpinner.getSelectedItemPosition());
	}
}
