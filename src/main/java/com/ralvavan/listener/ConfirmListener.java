package com.ralvavan.listener;

/**
 * Hears a dialog's answer: confirmed, with what was chosen or typed, or cancelled.
 */
public interface ConfirmListener {

	void onConfirm(String... values);

	default void onCancel() {
	}
}
