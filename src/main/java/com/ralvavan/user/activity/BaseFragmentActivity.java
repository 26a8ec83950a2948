package com.ralvavan.user.activity;

import android.view.View;
import android.widget.Button;

import com.ralvavan.user.R;

/**
 * Base of the screens that host fragments under a title bar whose buttons are plain Buttons.
 */
public class BaseFragmentActivity extends BaseActivity {

	public Button getRightButtonText(String text) {
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		return right;
	}
}
