package com.ralvavan.user.adapter;

/**
 * Hears which row of a pick list was chosen: a sensor (onDeviceSelected) or a patient
 * (onPatientSelected).
 */
public interface DeviceScanListener {

	default void onDeviceSelected(int position) {
	}

	default void onPatientSelected(int position) {
	}
}
