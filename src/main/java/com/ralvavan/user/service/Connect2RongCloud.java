package com.ralvavan.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralvavan.user.data.DataModule;
import com.ralvavan.utils.MyUtils;
import com.valratra.RongCloudEvent;

import io.rong.imkit.RongIM;

/**
 * Connects to the chat service with the user's token, then lets RongCloudEvent hear the messages
 * and the connection.
 */
public class Connect2RongCloud extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		RongIM.connect(DataModule.getInstance().getRYToken(), new RongIM.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				RongCloudEvent.getInstance().setOtherListener();
			}

			@Override
			public void onError() {
				MyUtils.showLog("连接融云失败");
			}
		});
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
