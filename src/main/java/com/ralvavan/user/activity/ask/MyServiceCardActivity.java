package com.ralvavan.user.activity.ask;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * The user's video service cards, with the "message" handed in when there is one.
 */
public class MyServiceCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("我的服务卡", getIntent().hasExtra("message") ? getIntent().getStringExtra("message") : "我的视频服务卡");
	}
}
