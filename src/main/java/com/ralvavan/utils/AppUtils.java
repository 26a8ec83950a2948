package com.ralvavan.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class AppUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
