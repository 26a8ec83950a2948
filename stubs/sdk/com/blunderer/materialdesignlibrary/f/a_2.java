package com.blunderer.materialdesignlibrary.f;

import android.app.Activity;

/**
 * Stand-in for the material design library's status-bar helper (not served), under the name its
 * callers use: tints the status bar.
 */
public class a_2 {

	public static void a(Activity activity, int color) {
		activity.getWindow().setStatusBarColor(color);
	}
}
