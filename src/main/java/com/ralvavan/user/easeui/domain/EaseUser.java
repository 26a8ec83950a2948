package com.ralvavan.user.easeui.domain;

/**
 * A user of the video-call service, known by the service's user name.
 */
public class EaseUser {
	final String username;

	public EaseUser(String username) {
		this.username = username;
	}
}
