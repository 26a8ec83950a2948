/*
 * Writes debug log lines, under a default tag unless the caller gives one.
 */
package com.ralvavan.utils;

import android.util.Log;

/**
 * The chat's debug log.
 */
public class MyUtils {

	public static void showLog(String message) {
		showLog("ralvavan", message);
	}

	public static void showLog(String tag, String message) {
		Log.d(tag, message);
	}
}
