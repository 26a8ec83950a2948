/*
 * Base class for the sensor tests. Before each test it creates a SensorStandIn, grants coarse
 * location and binds THservice, so the app's bind calls receive that service's binder. connected()
 * opens DeviceControlActivity for the SensorStandIn's name and address and waits for a state text.
 * monitoring() first clears stored data, then calls connected(), switches monitoring on, feeds
 * three samples and waits until they are stored and none is left unuploaded. The static helpers
 * find the control and chart fragments inside the tab container and count the uploads that
 * StubServer has recorded.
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the sensor tests: the sensor stand-in near the phone, the app's sensor
 * service running, and the control screen brought to a connected or monitoring state.
 */
public class SensorHost extends AppTest {
	/**
	 * A new one is created before each test; tests read its monitoring flag and requests list and
	 * call advertise and sample on it.
	 */
	protected SensorStandIn sensor;
	protected Application app;

	/** The host's part: the sensor is near, and the phone runs the app's sensor service. */
	@Before
	public void sensorAndService() {
		app = RuntimeEnvironment.getApplication();
		sensor = new SensorStandIn(app);
		// Bluetooth LE scanning on Android requires location permission, so it is granted before
		// the service or any screen starts scanning.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		THservice service = Robolectric.buildService(THservice.class).create().get();
		// Robolectric returns this binder to every bindService call for THservice's component, so
		// the screens talk to the service created on the line above; onBind receives no Intent.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, THservice.class), service.onBind(null));
	}

	public static String text(DeviceControlFragment fragment, int id) {
		// Reads from the fragment's own view, so the caller must pass a fragment whose view
		// exists, as control() guarantees.
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	public static DeviceControlFragment control(DeviceControlActivity activity) {
		// The tab container sits in fl_title_content, and the control page is one of its child
		// fragments rather than a fragment of the activity.
		FragmentTabContent tabs = (FragmentTabContent) activity.getSupportFragmentManager().findFragmentById(R.id.fl_title_content);
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			// A page without a view is skipped, so the result can be passed to text(); null is
			// returned until the page is created, which connected() waits on.
			if (page instanceof DeviceControlFragment && page.getView() != null) {
				return (DeviceControlFragment) page;
			}
		}
		return null;
	}

	/** Opens the control screen on the sensor and waits until it is connected and authorised. */
	public DeviceControlFragment connected() {
		Intent intent = new Intent().putExtra("deviceName", SensorStandIn.NAME).putExtra("deviceAddress", SensorStandIn.ADDRESS);
		DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
		waitFor(() -> control(activity) != null);
		DeviceControlFragment fragment = control(activity);
		// advertise runs on every check, so the sensor keeps advertising until the screen shows
		// "监测已停止".
		waitFor(() -> {
			sensor.advertise();
			return text(fragment, R.id.tv_state_txt).equals("监测已停止");
		});
		return fragment;
	}

	/** Connected and monitoring, polarised by three samples in range, synced. */
	public DeviceControlFragment monitoring() {
		// Stored records and values are cleared first, so the count of three checked below counts
		// only this call's samples.
		DeviceDataManager.getInstance().clearElects();
		DeviceDataManager.getInstance().clearCBValues();
		DeviceControlFragment fragment = connected();
		// switch_check starts monitoring; the SensorStandIn's monitoring flag turns true once the
		// start request reaches it.
		fragment.getView().findViewById(R.id.switch_check).performClick();
		waitFor(() -> sensor.monitoring);
		for (int i = 0; i < 3; i++) {
			// Three samples of 100.0 each, which must give the three stored records that the wait
			// below expects.
			sensor.sample(100.0);
		}
		// All three conditions must hold in the same check: nothing left unuploaded, exactly three
		// records stored, and the state text "血糖监测中".
		waitFor(() -> DeviceDataManager.getInstance().getUnuploadedCount() == 0
				&& DeviceDataManager.getInstance().getDevices().size() == 3
				&& text(fragment, R.id.tv_state_txt).equals("血糖监测中"));
		return fragment;
	}

	public static int uploads() {
		// Returns 0 while StubServer has no "uploads" object or no "device/elect" array in it,
		// otherwise that array's size, so tests can compare counts taken before and after a step.
		return StubServer.data.has("uploads") && StubServer.data.getAsJsonObject("uploads").has("device/elect")
				? StubServer.data.getAsJsonObject("uploads").getAsJsonArray("device/elect").size() : 0;
	}

	public static com.ralvavan.user.fragment.item.THSugarValueFragment chart(DeviceControlFragment control) {
		// Searches the siblings of the control page, in its parent's child fragment manager, and
		// returns null when no THSugarValueFragment is attached there.
		for (Fragment page : control.getParentFragment().getChildFragmentManager().getFragments()) {
			if (page instanceof com.ralvavan.user.fragment.item.THSugarValueFragment) {
				return (com.ralvavan.user.fragment.item.THSugarValueFragment) page;
			}
		}
		return null;
	}
}
