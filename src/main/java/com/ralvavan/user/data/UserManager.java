package com.ralvavan.user.data;

/**
 * The signed-in user's id and kind (1: a patient), from DataModule's store.
 */
public class UserManager {
	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	public int getUserId() {
		return DataModule.getInstance().getLoginedUserId();
	}

	public int getUserType() {
		return DataModule.getInstance().preferences.getInt("userType", 1);
	}
}
