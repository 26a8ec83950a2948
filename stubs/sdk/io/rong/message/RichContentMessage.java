package io.rong.message;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud chat SDK's message type (not served): a text with pictures.
 */
public class RichContentMessage extends RongIMClient.MessageContent {
	private final String content;

	public RichContentMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
