/*
 * Runs the sensor flows on top of SensorHost's setup: scanning in ChooseDeviceActivity and picking
 * the sensor, the confirm dialog when another device is already bound, and the connect, monitor,
 * polarise and upload sequence. It also covers the back button on the control screen and the
 * change-device flow. Each test drives the UI, then waits on DeviceDataManager,
 * DeviceConnectionManager, StubServer's upload record or the SensorStandIn's state.
 */
package com.ralvavan.user.activity.sugar;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvavan.stub.SensorStandIn;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.fragment.item.DeviceControlFragment;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.service.THservice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SensorTest extends SensorHost {

	@Test
	public void scanFindsTheSensorAndPickingItOpensItsControl() {
		ChooseDeviceActivity activity = Robolectric.buildActivity(ChooseDeviceActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
		sensor.advertise();
		// Both the single row and its view holder are required; the item count can reach 1 before
		// layout has created the holder that receives the click.
		waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent control = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeviceControlActivity.class.getName(), control.getComponent().getClassName());
		assertEquals(SensorStandIn.ADDRESS, control.getStringExtra("deviceAddress"));
		assertEquals(SensorStandIn.NAME, control.getStringExtra("deviceName"));
		// Picking a device also finishes the scan screen, not only starts the control screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anotherSensorThanTheBoundOneAsksFirst() {
		// A device with a different name and address is saved as bound, so the advertised sensor
		// is not the bound one.
		DeviceDataManager.getInstance().saveDevice("TH-0009", "AA:BB:CC:DD:EE:FF");
		ChooseDeviceActivity activity = Robolectric.buildActivity(ChooseDeviceActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
		sensor.advertise();
		waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The tap starts nothing at first; an AlertDialog asks instead.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below still
		// reads it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(SensorStandIn.ADDRESS, shadowOf(activity).getNextStartedActivity().getStringExtra("deviceAddress"));
		// Once the dialog is confirmed, getBindingDevice returns null, so the earlier binding is
		// no longer reported.
		assertEquals(null, DeviceDataManager.getInstance().getBindingDevice());
	}

	@Test
	public void connectMonitorPolariseSyncAndUpload() {
		DeviceDataManager.getInstance().clearElects();
		DeviceDataManager.getInstance().clearCBValues();
		DeviceControlFragment fragment = connected();
		assertEquals("已连接设备：" + SensorStandIn.NAME, text(fragment, R.id.tv_device_conn_state_desc));

		fragment.getView().findViewById(R.id.switch_check).performClick();
		// Both the start request reaching the sensor and the "极化中" text are awaited before the
		// start time is checked.
		waitFor(() -> sensor.monitoring && text(fragment, R.id.tv_state_txt).equals("极化中"));
		assertTrue(DeviceConnectionManager.getStartTime() != null);
		// Three samples in order: 30.0, 120.0 and 130.0; the record at index 1 must hold 120.0, so
		// records keep the order in which samples arrive.
		sensor.sample(30.0);
		sensor.sample(120.0);
		sensor.sample(130.0);
		// Counted here; the wait below expects exactly three more "device/elect" entries, one for
		// each sample.
		int uploadsBefore = uploads();
		waitFor(() -> DeviceDataManager.getInstance().getDevices().size() == 3 && uploads() == uploadsBefore + 3);
		assertTrue(DeviceConnectionManager.isPolarized());
		// The 0.01 tolerance allows for floating-point rounding in the stored value.
		assertEquals(120.0, DeviceDataManager.getInstance().getDevices().get(1).getElectValue(), 0.01);
		waitFor(() -> DeviceDataManager.getInstance().getUnuploadedCount() == 0);
		waitFor(() -> text(fragment, R.id.tv_state_txt).equals("血糖监测中"));
	}

	@Test
	public void backDisconnectsTheSensorAndCloses() {
		DeviceControlFragment fragment = connected();
		DeviceControlActivity activity = (DeviceControlActivity) fragment.getActivity();
		activity.findViewById(R.id.btn_left).performClick();
		waitFor(activity::isFinishing);
		// Checks byte index 1 of the last request the sensor received, so the back button's
		// request must be the final one sent.
		assertEquals(0x12, sensor.requests.get(sensor.requests.size() - 1)[1]);
	}

	@Test
	public void changeDeviceAsksThenOpensTheScanAndTheLayoutButtonsWork() {
		DeviceControlFragment fragment = monitoring();
		DeviceControlActivity activity = (DeviceControlActivity) fragment.getActivity();
		// The three stored records are marked unuploaded again so that btn_getElectList has
		// something to send.
		DeviceDataManager.getInstance().markDataNonUploaded();
		assertEquals(3, DeviceDataManager.getInstance().getUnuploadedCount());
		fragment.getView().findViewById(R.id.btn_getElectList).performClick();
		// btn_getElectList sends them asynchronously, so the test waits until none is left
		// unuploaded.
		waitFor(() -> DeviceDataManager.getInstance().getUnuploadedCount() == 0);
		fragment.getView().findViewById(R.id.btn_clearElect).performClick();
		// btn_clearElect empties the stored records at once, so no wait is needed.
		assertEquals(0, DeviceDataManager.getInstance().getDevices().size());

		// btn_right asks for confirmation; only the positive button goes on to start the scan
		// screen.
		activity.findViewById(R.id.btn_right).performClick();
		android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ChooseDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// MyDeviceActivity is only built and set up, with no assertion, so this step checks only
		// that the screen opens without throwing.
		Robolectric.buildActivity(com.ralvavan.user.activity.mine.MyDeviceActivity.class).setup();
	}
}
