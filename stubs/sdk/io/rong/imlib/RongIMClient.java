/*
 * Holds accounts and messages as immutable values, and ConversationType offers only PRIVATE here.
 */
package io.rong.imlib;

/**
 * Stand-in for the RongCloud chat SDK's client types (not served): accounts, conversations and
 * messages as plain values.
 */
public class RongIMClient {

	public interface OnReceiveMessageListener {
		void onReceived(Message message, int left);
	}

	public enum ConversationType {
		PRIVATE
	}

	/** What a message carries. */
	public static abstract class MessageContent {
	}

	public static class UserInfo {
		private final String userId, name, portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getPortraitUri() {
			return portraitUri;
		}
	}

	public static class Message {
		private final String targetId, senderUserId;
		private final MessageContent content;

		public Message(String targetId, String senderUserId, MessageContent content) {
			this.targetId = targetId;
			this.senderUserId = senderUserId;
			this.content = content;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}

		public MessageContent getContent() {
			return content;
		}
	}
}
