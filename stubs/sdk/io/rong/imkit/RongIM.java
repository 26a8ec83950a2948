package io.rong.imkit;

import android.content.Context;

import java.util.List;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud chat SDK (not served): keeps the providers and listeners the app
 * registers, and connecting with a token tells the connection listener it is connected. No
 * server is reached; the SDK would call the listeners as messages come and go.
 */
public class RongIM {
	private static final RongIM instance = new RongIM();
	static GetUserInfoProvider userInfoProvider;
	static GetFriendsProvider friendsProvider;
	static ConversationBehaviorListener conversationBehaviorListener;
	OnReceiveMessageListener receiveMessageListener;
	OnSendMessageListener sendMessageListener;
	ConnectionStatusListener connectionStatusListener;

	public static RongIM getInstance() {
		return instance;
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
	}

	public static void setGetFriendsProvider(GetFriendsProvider provider) {
		friendsProvider = provider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	/** Connects with the user's token; an empty token is refused. */
	public static void connect(String token, ConnectCallback callback) {
		if (token == null || token.isEmpty()) {
			callback.onError();
			return;
		}
		if (instance.connectionStatusListener != null) {
			instance.connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		}
		callback.onSuccess(token);
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	public void setConnectionStatusListener(ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	public interface ConnectCallback {
		void onSuccess(String userId);

		void onError();
	}

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface GetFriendsProvider {
		List<RongIMClient.UserInfo> getFriends();
	}

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			CONNECTED, DISCONNECTED
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	public interface OnSendMessageListener {
		RongIMClient.Message onSent(RongIMClient.Message message);
	}

	public interface ConversationBehaviorListener {
		boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo user);

		boolean onClickMessage(Context context, RongIMClient.Message message);
	}
}
