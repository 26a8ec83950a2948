package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.THStatus;

import java.util.UUID;

/**
 * What the sensor link reports to its owner: live samples, the link coming up and going down,
 * and the outcome of each request, by the id the owner gave it. The typed results all arrive at
 * onResult.
 */
public interface BtCallback {

	void onSampleReceived(Integer index, Double current, Double temperature);

	void onConnected();

	void onDisconnected(UUID[] uuids);

	void onRequestFailed(int requestId);

	void onResult(int requestId, Object result);

	default void onDataReceived(int requestId, Double[] currents) {
		onResult(requestId, currents);
	}

	default void onVersionReceived(int requestId, String version) {
		onResult(requestId, version);
	}

	default void onRecordReceived(int requestId, THStatus[] records) {
		onResult(requestId, records);
	}

	default void onAuthorizationResult(int requestId, boolean authorized) {
		onResult(requestId, authorized);
	}
}
