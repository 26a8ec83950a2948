/*
 * Bare screen: onCreate calls an empty findViewById and sets no layout, and click handling is left
 * entirely to BaseActivity.
 */
package com.ralvavan.user.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.ralvavan.user.activity.BaseActivity;

public class MyDeviceActivity extends BaseActivity{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById();
	}
	
	protected void findViewById() {
		
	}
	@Override
	public void onClick(View v) {

		super.onClick(v);
	}
	
	
	
	
	
	
}
