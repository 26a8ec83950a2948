package com.ralvavan.user.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvavan.application.MyApplication;
import com.ralvavan.user.wapi.bean.PatientBean;

/**
 * The signed-in user, kept in the app's preferences. There is no sign-in screen: without a stored
 * user it is user 1, "糖友" (the plainest sign-in stand-in). Also keeps the chat account.
 */
public class DataModule {
	private static DataModule instance;
	final SharedPreferences preferences;

	private DataModule() {
		preferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static synchronized DataModule getInstance() {
		if (instance == null) {
			instance = new DataModule();
		}
		return instance;
	}

	public int getLoginedUserId() {
		return preferences.getInt("userId", 1);
	}

	public PatientBean getLoginedUserInfo() {
		PatientBean user = new PatientBean();
		user.setId(getLoginedUserId());
		user.setName(preferences.getString("name", "糖友"));
		user.setImage(preferences.getString("image", ""));
		return user;
	}

	public String getRYUserId() {
		return preferences.getString("ryUserId", null);
	}

	public String getRYToken() {
		return preferences.getString("ryToken", null);
	}

	public void setRongYun(String ryUserId, String ryToken) {
		preferences.edit().putString("ryUserId", ryUserId).putString("ryToken", ryToken).commit();
	}
}
