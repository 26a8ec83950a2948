package com.ralvavan.user.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvavan.application.MyApplication;
import com.ralvavan.user.wapi.bean.DeviceBean;

/**
 * Where the user is (city and area, for the accompaniment service) and the state of the glucose
 * sensor's monitoring (polarised, its start time, reconnecting), kept in the app's preferences.
 * The start time is one value under two pairs of names.
 */
public class DeviceConnectionManager {

	static SharedPreferences preferences() {
		return MyApplication.getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
	}

	public static String getCityId() {
		return preferences().getString("cityId", "1");
	}

	public static int getAreaId() {
		return preferences().getInt("areaId", 101);
	}

	public static int getUserId() {
		return UserManager.getInstance().getUserId();
	}

	public static boolean isPolarized() {
		return preferences().getBoolean("polarized", false);
	}

	public static void setPolarized(boolean polarized) {
		preferences().edit().putBoolean("polarized", polarized).commit();
	}

	/** When monitoring started, "yyyy-MM-dd HH:mm:ss", or null. */
	public static String getStartTime() {
		return preferences().getString("startTime", null);
	}

	public static void setStartTime(String startTime) {
		preferences().edit().putString("startTime", startTime).commit();
	}

	public static String getStartMonitorTime() {
		return getStartTime();
	}

	public static void setStartMonitorTime(String startTime) {
		setStartTime(startTime);
	}

	/** A sensor is being connected anew: its monitoring is not known yet. */
	public static void resetConnection() {
		preferences().edit().remove("startTime").remove("polarized").commit();
	}

	public static void setReconnectEnabled(boolean enabled) {
		preferences().edit().putBoolean("reconnect", enabled).commit();
	}

	/** The bound sensor, or null. */
	public static DeviceBean getCurrentDevice() {
		return DeviceDataManager.getInstance().getBindingDevice();
	}
}
