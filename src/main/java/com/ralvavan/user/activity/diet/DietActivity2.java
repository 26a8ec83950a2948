/*
 * Shows a fixed text under a titled bar through showPlainScreen; the back button finishes the
 * screen.
 */
package com.ralvavan.user.activity.diet;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * Recording a meal.
 */
public class DietActivity2 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("饮食记录", "记录饮食");
	}
}
