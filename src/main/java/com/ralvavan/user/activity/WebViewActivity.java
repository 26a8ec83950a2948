/*
 * Loads the "content" extra into the web view. The left button is wired to this activity's own
 * onClick, which closes the screen.
 */
package com.ralvavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ralvavan.user.R;

/**
 * A web page: the address handed in "content".
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(this);
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("content"));
	}

	@Override
	public void onClick(View v) {
		// Reacts only to btn_left; other clicks do nothing.
		if (v.getId() == R.id.btn_left) {
			goBack();
		}
	}
}
