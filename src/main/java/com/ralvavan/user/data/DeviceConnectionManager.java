package com.ralvavan.user.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvavan.application.MyApplication;

/**
 * Where the user is (city and area, for the accompaniment service), kept in the app's
 * preferences.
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
}
