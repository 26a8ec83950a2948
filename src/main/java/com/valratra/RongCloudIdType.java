package com.valratra;

/**
 * The kinds of chat account, told apart by the prefix of the account id: "d" for doctors, "p" for
 * patients (as the video-call account "p" + user id).
 */
public enum RongCloudIdType {
	RC_TYPE_DOC("d"), RC_TYPE_PATIENT("p");

	private final String type;

	RongCloudIdType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
