/*
 * The whole screen comes from showPlainScreen: a title bar with a back button that finishes it,
 * above a fixed text.
 */
package com.ralvavan.user.activity.sport;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * Recording exercise.
 */
public class SportActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("运动记录", "记录运动");
	}
}
