/*
 * Chat user built from a username only, adding nothing to EaseUser.
 */
package com.ralvavan.user.hxvideo.domain;

import com.ralvavan.user.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username);
	}

}
