/*
 * Starts a Bluetooth LE scan after a delay and stops it at a timeout or when the device with the
 * bound address turns up. If asked, it then has the sensor link connect to that address. All scan
 * state changes run on the main thread through one handler, while the scan callback only checks
 * the address and posts. The caller must set bluetoothAdapter before startScan. connected holds
 * only what setConnected last set.
 */
package com.ralvavan.user.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvaria.cgmadi.bluetooth4.impl.IBtConnectionImpl;

/**
 * Finds the bound sensor: scans for its address and, when it is found, connects to it through
 * the sensor link. A scan stops when found or at its timeout.
 */
public class BtConnection<T extends Context> implements BluetoothAdapter.LeScanCallback {
	public BluetoothAdapter bluetoothAdapter;
	private final T context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String bindUuid;
	private boolean connected, scanning, connectWhenFound;
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	public BtConnection(T context) {
		this.context = context;
	}

	/** The address of the sensor to find. */
	public void setBindUuid(String address) {
		bindUuid = address;
	}

	public boolean isBound() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isInitialized() {
		return bluetoothAdapter != null;
	}

	public void startScan(int delayMs, final int timeoutMs, boolean connectWhenFound) {
		this.connectWhenFound = connectWhenFound;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopScan();
				// Any earlier scan and its timeout are stopped first, so only one scan runs at a
				// time. scanning records whether startLeScan succeeded, and stopScan and onLeScan
				// both check it.
				scanning = bluetoothAdapter.startLeScan(BtConnection.this);
				handler.postDelayed(timeout, timeoutMs);
			}
		}, delayMs);
	}

	public void stopScan() {
		handler.removeCallbacks(timeout);
		if (scanning) {
			bluetoothAdapter.stopLeScan(this);
			scanning = false;
		}
	}

	@Override
	public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		// The scan callback can run off the main thread, so it only filters and posts. Addresses
		// are compared exactly, so bindUuid must use the same letter case as the device's address.
		if (scanning && device.getAddress().equals(bindUuid)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stopScan();
					if (connectWhenFound) {
						IBtConnectionImpl.getInstance().connect(device.getAddress());
					}
				}
			});
		}
	}
}
