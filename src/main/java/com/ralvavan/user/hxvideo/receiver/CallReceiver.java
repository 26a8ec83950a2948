/*
 * Starts the video call screen for an incoming call broadcast, but only while HxVideoHelper
 * reports a login. The caller and call type come from the intent's "from" and "type" extras.
 */
package com.ralvavan.user.hxvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.e;
import com.ralvavan.user.hxvideo.HxVideoHelper;
import com.ralvavan.user.hxvideo.VideoCallActivity;

/*
 * 接收视频呼叫的广播
 */

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignore calls when not logged in: no screen opens and nothing is logged.
		if (!HxVideoHelper.getInstance().isLoggedIn()) {
			
			return;
		}
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		// Any other type, including a missing extra, opens no screen but still reaches the log
		// line.
		if ("video".equals(type)) { // 视频通话
			// A receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			context.startActivity(new Intent(context, VideoCallActivity.class).
					putExtra("username", from).
					putExtra("isComingCall", true).
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		e.a("CallReceiver", "app received a incoming call");
	}
	

}
