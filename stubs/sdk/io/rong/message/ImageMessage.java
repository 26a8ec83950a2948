package io.rong.message;

import android.net.Uri;
import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud chat SDK's message type (not served): an image.
 */
public class ImageMessage extends RongIMClient.MessageContent {
	private final Uri localUri;

	public ImageMessage(Uri localUri) {
		this.localUri = localUri;
	}

	public Uri getLocalUri() {
		return localUri;
	}
}
