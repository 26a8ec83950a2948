/*
 * Builds its whole screen with showPlainScreen: a titled bar with a back button over a fixed text.
 */
package com.ralvavan.user.activity.ask;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * Finding a doctor.
 */
public class DoctorsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("找医生", "搜索医生");
	}
}
