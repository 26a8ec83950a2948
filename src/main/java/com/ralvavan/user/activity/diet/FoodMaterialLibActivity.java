/*
 * Made entirely by showPlainScreen: a title bar with a back button that finishes the screen, above
 * a fixed text.
 */
package com.ralvavan.user.activity.diet;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * The food material library.
 */
public class FoodMaterialLibActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("食材库", "食材库");
	}
}
