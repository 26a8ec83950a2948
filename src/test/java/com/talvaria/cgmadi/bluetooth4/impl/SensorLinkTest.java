/*
 * Drives IBtConnectionImpl directly, without scanning or a real connection, along two paths.
 * Stored-sample replies that arrive split across notifications are buffered until whole and passed
 * to the callback as currents. A request whose characteristic write fails makes sendRequest return
 * false and reports the request's id. Phone, a ContextWrapper over the test application that also
 * implements BtCallback, records both outcomes.
 */
package com.talvaria.cgmadi.bluetooth4.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ContextWrapper;

import com.ralvavan.user.AppTest;
import com.talvaria.cgmadi.bluetooth4.BtCallback;
import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SensorLinkTest extends AppTest {

	/** The app's side of the link: the currents it was given and the requests that failed. */
	static class Phone extends ContextWrapper implements BtCallback {
		final List<Double> currents = new ArrayList<Double>();
		final List<Integer> failed = new ArrayList<Integer>();

		Phone() {
			super(RuntimeEnvironment.getApplication());
		}

		public void onSampleReceived(Integer index, Double current, Double temperature) {
		}

		public void onConnected() {
		}

		public void onDisconnected(UUID[] uuids) {
		}

		public void onRequestFailed(int requestId) {
			failed.add(requestId);
		}

		/**
		 * Every result is cast to Double[], which fits the stored-sample replies these tests
		 * produce.
		 */
		public void onResult(int requestId, Object result) {
			currents.addAll(Arrays.asList((Double[]) result));
		}
	}

	/**
	 * Only the context is set by hand; the GATT stays unset until a test assigns bluetoothGatt.
	 */
	static IBtConnectionImpl<Phone> link(Phone phone) {
		IBtConnectionImpl<Phone> link = new IBtConnectionImpl<Phone>();
		link.context = phone;
		return link;
	}

	@Test
	public void storedSamplesSplitAcrossNotificationsAreReadWhole() {
		Phone phone = new Phone();
		IBtConnectionImpl<Phone> link = link(phone);
		// dataBuffer and requestCode are static and shared by every link, so the buffer is emptied
		// and the request code set to 13, the number given to the ADFI request in ProtocolTest,
		// before any bytes arrive.
		IBtConnectionImpl.dataBuffer.clear();
		IBtConnectionImpl.requestCode = 13;
		BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
		// 30.0 and 120.0 nA in little-endian tenths, the second split between two notifications
		for (byte[] packet : new byte[][]{{0x2C, 0x01, (byte) 0xB0}, {0x04}}) {
			reply.setValue(packet);
			// checkReturn gets each packet as a notification would. The first packet ends halfway
			// through the second sample, so by the end both currents must be reported in order,
			// with nothing from the half sample.
			link.checkReturn(reply);
		}
		assertEquals(Arrays.asList(30.0, 120.0), phone.currents);
	}

	@Test
	public void aRequestTheSensorRefusesIsReportedFailed() {
		Phone phone = new Phone();
		IBtConnectionImpl<Phone> link = link(phone);
		// The GATT for the fixed address is wired by hand. It gets primary service ffb0 with a
		// writable, notifying characteristic ffb2 and its 2902 client configuration descriptor,
		// then the link's callback adapter, then a connection notification, so that sendRequest
		// finds the characteristic.
		BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		link.bluetoothGatt = gatt;
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).setGattCallback(new IBtConnectionImpl.GattCallbackAdapter(link));
		shadowOf(gatt).notifyConnection("00:11:22:33:44:55");

		// With the write result set to 1, the request is expected to fail: sendRequest returns
		// false, and 5, the request's last argument, reaches onRequestFailed.
		shadowOf(gatt).setWriteCharacteristicResult(1);
		assertFalse(link.sendRequest(new RequestBean(OPCode.GET, OBJCode.AC, 3, 5)));
		assertEquals(Arrays.asList(5), phone.failed);
	}
}
