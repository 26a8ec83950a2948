package com.ralvavan.user.activity.knowledge;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.task.AsyncRequestTask;

/**
 * An article: the page at the "url" of the "data" bundle, or, handed only an "id", the server's
 * page of that article.
 */
public class KnowledgeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitleText("知识详情");
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(this);
		Bundle data = getIntent().getBundleExtra("data");
		String url = data != null ? data.getString("url")
				: AsyncRequestTask.CMS_SERVER + "knowledge/" + getIntent().getStringExtra("id") + ".html";
		((WebView) findViewById(R.id.webview)).loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			goBack();
		}
	}
}
