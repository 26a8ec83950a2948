package com.ralvavan.user.hxvideo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.hyphenate.chat.EMClient;
import com.ralvavan.user.hxvideo.receiver.CallReceiver;

/**
 * The video-call service: whether the user is signed in to it, and the receiver of its incoming
 * calls.
 */
public class HxVideoHelper {
	private static final HxVideoHelper instance = new HxVideoHelper();

	public static HxVideoHelper getInstance() {
		return instance;
	}

	/** Lets CallReceiver hear the service's incoming calls. */
	public void init(Context context) {
		IntentFilter filter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(new CallReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(new CallReceiver(), filter);
		}
	}

	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}
}
