/*
 * Uses showPlainScreen for everything: a title bar whose back button finishes the screen, over a
 * fixed text.
 */
package com.ralvavan.user.activity.medicine;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * Recording medication.
 */
public class MedicineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("用药记录", "记录用药");
	}
}
