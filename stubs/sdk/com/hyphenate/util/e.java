package com.hyphenate.util;

import android.util.Log;

/**
 * Stand-in for the Hyphenate SDK's logger (not served), under the name its callers use.
 */
public class e {

	public static void a(String tag, String message) {
		Log.d(tag, message);
	}
}
