package com.ralvavan.user.activity.ask;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * A doctor's page: the doctor handed in the "data" bundle.
 */
public class DoctorDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("医生详情", "医生编号 " + getIntent().getBundleExtra("data").getInt("doctorId"));
	}
}
