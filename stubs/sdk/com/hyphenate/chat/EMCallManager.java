package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate SDK's call manager (not served): keeps the state of the one call and
 * names the broadcast of incoming calls; no media flows.
 */
public class EMCallManager {
	public enum CallState {
		IDLE, CALLING, TALKING
	}

	private CallState state = CallState.IDLE;

	public String getIncomingCallBroadcastAction() {
		return "com.hyphenate.action.incomingcall";
	}

	public void makeVideoCall(String username) {
		state = CallState.CALLING;
	}

	public void answerCall() {
		state = CallState.TALKING;
	}

	public void endCall() {
		state = CallState.IDLE;
	}

	public CallState getCallState() {
		return state;
	}
}
