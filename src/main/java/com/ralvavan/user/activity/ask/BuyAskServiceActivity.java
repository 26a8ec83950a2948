/*
 * Builds its whole screen through showPlainScreen: a titled bar whose back button finishes the
 * screen, over a fixed text.
 */
package com.ralvavan.user.activity.ask;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * Buying a video service card.
 */
public class BuyAskServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("购买服务卡", "购买视频咨询服务卡");
	}
}
