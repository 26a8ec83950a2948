package com.hyphenate;

/**
 * Stand-in for the Hyphenate SDK's callback (not served): the outcome of a request.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
