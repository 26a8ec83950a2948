/*
 * Shows short toasts using the application instance as the context, so callers need no activity.
 */
package com.ralvavan.utils;

import android.widget.Toast;

import com.ralvavan.application.MyApplication;

/**
 * Short toasts over the application context.
 */
public class ToastUtil {

	public static void show(String text) {
		Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		show(text);
	}
}
