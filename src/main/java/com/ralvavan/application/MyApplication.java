package com.ralvavan.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.hxvideo.HxVideoHelper;
import com.valratra.RCProvider;
import com.valratra.RongCloudEvent;

/**
 * The application: keeps the instance for helpers that need a context, starts Fresco before any
 * SimpleDraweeView is built, and starts the chat (its events, its user, its connection) and the
 * video-call receiver.
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Fresco.initialize(this);
		RongCloudEvent.init(this);
		RCProvider.init(this);
		RCProvider.getInstance().setUserId(String.valueOf(UserManager.getInstance().getUserId()));
		RCProvider.getInstance().getRCToken();
		HxVideoHelper.getInstance().init(this);
	}
}
