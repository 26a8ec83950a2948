/*
 * Static factories for the app's dialogs and popups: progress dialogs, a date-then-time picker
 * that reports one formatted string, dp-sized list popups, a yes/no dialog wrapped in
 * ConfirmDialog, and a helper that places custom content by gravity. Every loading variant funnels
 * into createLoadingDialog(context, message, cancelable). createListPopup builds through
 * createListPopupWindow with a fixed height. The picker and the confirm dialog hand their outcome
 * to a ConfirmListener callback instead of returning it.
 */
package com.ralvavan.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.ralvavan.listener.ConfirmListener;

import java.util.Locale;

/**
 * The app's dialogs.
 */
public class DialogUtil {

	public static Dialog createLoadingDialog(Context context) {
		// The default loading dialog uses the fixed message and lets the user cancel it.
		return createLoadingDialog(context, "加载中...", true);
	}

	/**
	 * The ProgressDialog comes back unshown, so the caller decides when to show it.
	 */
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

	/**
	 * Asks a day (today or later) and then a time, starting from currentTime ("yyyy-MM-dd HH:mm"),
	 * and confirms them in that form.
	 */
	public static void showTimePickerDialog(String currentTime, final Context context, final ConfirmListener listener) {
		// The split is on hyphen, space or colon, so "2026-12-24 09:30" gives five parts: year,
		// month, day, hour, minute. A string with fewer parts makes the later parseInt indexes
		// throw.
		final String[] parts = currentTime.split("[- :]");
		// The time picker opens only after a date is set, so cancelling the date dialog never
		// reaches the listener. The starting month is parts[1] - 1 because DatePicker months run 0
		// to 11.
		DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, final int year, final int month, final int day) {
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						// month + 1 turns the picker's 0-based month back to 1 to 12, and the zero
						// padding rebuilds the same "yyyy-MM-dd HH:mm" shape as the input.
						listener.onConfirm(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
					}
				}, Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), true).show();
			}
		}, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		// The minimum sits just below the current moment, so today stays selectable while earlier
		// days are disabled.
		dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dateDialog.show();
	}

	/** A list in a popup of the given height (dp), to be shown under a view. */
	public static PopupWindow createListPopupWindow(Context context, ListAdapter adapter, int heightDp,
			AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		// The list gets an opaque white background, so it is not see-through over the content
		// beneath it.
		list.setBackgroundColor(0xFFFFFFFF);
		// The dp height is converted by display density and truncated: 240 dp at density 2 is 480
		// px. Passing true makes the popup focusable.
		PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (heightDp * context.getResources().getDisplayMetrics().density), true);
		popup.setOutsideTouchable(true);
		return popup;
	}

	/** A list in a popup, shown under the anchor. */
	public static PopupWindow createListPopup(ListAdapter adapter, Context context, View anchor,
			AdapterView.OnItemClickListener listener) {
		// Uses a fixed 240 dp height and shows the popup at once below the anchor, whereas
		// createListPopupWindow leaves showing to the caller.
		PopupWindow popup = createListPopupWindow(context, adapter, 240, listener);
		popup.showAsDropDown(anchor);
		return popup;
	}

	/** A question with a yes and a no, told to the listener; display() shows it. */
	public static ConfirmDialog createConfirmDialog(Context context, String message, String okText, String cancelText,
			final ConfirmListener listener) {
		// The AlertDialog is created but not shown; ConfirmDialog.display() shows it later.
		return new ConfirmDialog(new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button reports onConfirm and the negative button reports
						// onCancel. Closing the dialog any other way calls neither.
						listener.onConfirm();
					}
				})
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).create());
	}

	/**
	 * A thin wrapper whose public field exposes the built dialog, so callers can also dismiss it
	 * or change it directly.
	 */
	public static class ConfirmDialog {
		public final Dialog dialog;

		ConfirmDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		public void display() {
			dialog.show();
		}
	}

	/** Puts the view in the dialog, where the gravity says, and shows it. */
	public static Dialog setupDialog(Dialog dialog, View content, int gravity, boolean cancelable) {
		dialog.setContentView(content);
		// getWindow is called after setContentView and assumes the dialog has a window; the
		// gravity places that window, for example at the bottom.
		dialog.getWindow().setGravity(gravity);
		dialog.setCancelable(cancelable);
		// Shows the dialog at once and returns the same instance for a later dismiss.
		dialog.show();
		return dialog;
	}
}
