/*
 * Static helpers that turn dp and sp into pixels from the context's display metrics, read the
 * screen width and the status-bar height, and write debug logs under one fixed tag.
 */
package com.ralvavan.utils;

import android.content.Context;
import android.util.Log;

/**
 * Screen measures and the debug log.
 */
public class AppUtils {

	public static void log(String message) {
		Log.d("ralvavan", message);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(int dp, Context context) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5, plus 0.5 is 5.0, which casts to 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, int dp) {
		return dpToPx(dp, context);
	}

	public static int dipToPx(Context context, int dp) {
		return dpToPx(dp, context);
	}

	public static int sp2px(Context context, int sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The platform dimen is looked up by name; when it does not exist the id is 0 and the
		// height returned is 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
