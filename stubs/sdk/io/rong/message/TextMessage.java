package io.rong.message;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud chat SDK's message type (not served): a text.
 */
public class TextMessage extends RongIMClient.MessageContent {
	private final String content;

	public TextMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
