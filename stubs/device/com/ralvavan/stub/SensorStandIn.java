package com.ralvavan.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the "TH-" continuous-glucose sensor, on Robolectric's Bluetooth shadows. It is
 * found by an LE scan (advertise), accepts the GATT connection on characteristic ffb2, answers
 * each request of the sensor's protocol (authorise, monitoring start, stop and state, the number
 * of stored samples, the stored samples from an index, the status record, disconnect) and, while
 * monitoring, sends live samples (sample), which it stores as the sensor does.
 */
public class SensorStandIn extends BluetoothGattCallback {
	public static final String ADDRESS = "00:11:22:33:44:55";
	public static final String NAME = "TH-0001";
	static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	static final UUID CHARACTERISTIC = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
	static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final byte[] MARKER = {(byte) 0xFF, 0x11, 0x33, 0x55, (byte) 0xEE};
	static final byte SET = 0x61, GET = 0x62;
	static final byte RECORD = 0x02, ADFI = 0x05, AC = 0x06, MONITOR = 0x08, AUTHO = 0x0B, CON_DIS = 0x12;

	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	final BluetoothDevice device;
	final Handler main = new Handler(Looper.getMainLooper());
	BluetoothGatt gatt;
	BluetoothGattCallback app;
	BluetoothGattCharacteristic characteristic;
	public boolean monitoring;
	/** The samples taken, in tenths of a nanoampere, by index. */
	public final List<Integer> stored = new ArrayList<Integer>();
	/** The requests written to the sensor. */
	public final List<byte[]> requests = new ArrayList<byte[]>();

	public SensorStandIn(Context context) {
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.UNCATEGORIZED));
		shadowOf(device).setGattConnectionInterceptor(this::attach);
	}

	/** The sensor is seen by every scan running. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
			// Each scan sees this stub at a fixed signal strength of -60 with an empty scan
			// record, whereas a real device reports its measured strength and the data it
			// advertises.
			scan.onLeScan(device, -60, new byte[0]);
		}
	}

	/** Takes a sample of the current (nA); while monitoring it is stored and sent. */
	public void sample(double current) {
		if (!monitoring) {
			return;
		}
		int index = stored.size();
		int tenths = (int) Math.round(current * 10);
		stored.add(tenths);
		// This stub reports the temperature as a fixed 370 tenths (37.0 degrees) with every
		// sample, whatever the current, whereas a real sensor sends the temperature it measures.
		int temperature = 370;
		notifyApp(new byte[]{0, (byte) temperature, (byte) (temperature >> 8), 0, 0,
				(byte) index, (byte) (index >> 8), (byte) tenths, (byte) (tenths >> 8)});
	}

	void attach(BluetoothGatt gatt) {
		this.gatt = gatt;
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadowOf(gatt).addDiscoverableService(service);
		app = shadowOf(gatt).getGattCallback();
		shadowOf(gatt).setGattCallback(this);
		main.post(() -> shadowOf(gatt).notifyConnection(ADDRESS));
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		app.onConnectionStateChange(gatt, status, newState);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		app.onServicesDiscovered(gatt, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		app.onDescriptorWrite(gatt, descriptor, status);
	}

	/** A request came: its answer follows as notifications. */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
		byte[] request = c.getValue().clone();
		requests.add(request);
		byte op = request[0], obj = request[1];
		if (op == GET && obj == AUTHO) {
			notifyApp(MARKER);
		} else if (op == GET && obj == MONITOR) {
			notifyApp(frame(op, obj, (byte) (monitoring ? 1 : 0)));
		} else if (op == SET && obj == MONITOR) {
			monitoring = request[2] == 1;
			notifyApp(frame(op, obj, request[2]));
		} else if (op == GET && obj == AC) {
			notifyApp(frame(op, obj, (byte) stored.size(), (byte) (stored.size() >> 8)));
		} else if (op == GET && obj == ADFI) {
			int from = (request[2] & 0xFF) | ((request[3] & 0xFF) << 8);
			for (int i = from; i < stored.size(); i += 4) {
				List<Integer> packet = stored.subList(i, Math.min(stored.size(), i + 4));
				byte[] bytes = new byte[packet.size() * 2];
				for (int k = 0; k < packet.size(); k++) {
					bytes[2 * k] = (byte) (int) packet.get(k);
					bytes[2 * k + 1] = (byte) (packet.get(k) >> 8);
				}
				notifyApp(bytes);
			}
		} else if (op == GET && obj == RECORD) {
			notifyApp(new byte[]{1});
		} else if (op == SET && obj == CON_DIS) {
			notifyApp(MARKER);
			main.post(() -> shadowOf(gatt).notifyDisconnection(ADDRESS));
		} else {
			notifyApp(MARKER);
		}
	}

	static byte[] frame(byte op, byte obj, byte... data) {
		byte[] frame = Arrays.copyOf(new byte[]{0, 0, 0, op, obj}, 5 + data.length);
		System.arraycopy(data, 0, frame, 5, data.length);
		return frame;
	}

	void notifyApp(byte[] bytes) {
		main.post(() -> {
			characteristic.setValue(bytes);
			app.onCharacteristicChanged(gatt, characteristic);
		});
	}
}
