package io.rong.message;

import android.net.Uri;
import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud chat SDK's message type (not served): a voice recording.
 */
public class VoiceMessage extends RongIMClient.MessageContent {
	private final Uri uri;

	public VoiceMessage(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}
