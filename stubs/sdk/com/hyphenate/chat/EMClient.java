package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate SDK's client (not served): sign-in is accepted for any account with a
 * password and called back from a worker thread, as the SDK does; no server is reached.
 */
public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMCallManager callManager = new EMCallManager();
	private volatile String user;

	public static EMClient getInstance() {
		return instance;
	}

	public boolean isLoggedInBefore() {
		return user != null;
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
					callback.onError(1, "invalid user or password");
					return;
				}
				user = username;
				callback.onSuccess();
			}
		}).start();
	}

	public EMCallManager callManager() {
		return callManager;
	}
}
