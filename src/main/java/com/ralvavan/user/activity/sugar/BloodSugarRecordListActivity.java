package com.ralvavan.user.activity.sugar;

import android.os.Bundle;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;

/**
 * The blood-sugar records, at the time of day handed in "sugarType" (an index of the sugar_type
 * array) when there is one.
 */
public class BloodSugarRecordListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int sugarType = getIntent().getIntExtra("sugarType", -1);
		showPlainScreen("血糖记录", sugarType < 0 ? "补录血糖"
				: "记录" + getResources().getStringArray(R.array.sugar_type)[sugarType] + "血糖");
	}
}
