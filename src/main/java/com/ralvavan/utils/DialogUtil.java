package com.ralvavan.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's dialogs.
 */
public class DialogUtil {

	public static Dialog createLoadingDialog(Context context) {
		return createLoadingDialog(context, "加载中...", true);
	}

	public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static Dialog createLoadingDialogWithMessage(Context context, String message) {
		return createLoadingDialog(context, message, true);
	}

	public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
		return createLoadingDialog(context, message, cancelable);
	}
}
