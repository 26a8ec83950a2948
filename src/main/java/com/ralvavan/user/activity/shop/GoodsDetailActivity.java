package com.ralvavan.user.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;

/**
 * A product's page (outside the first commit, in its plainest form): the product it was handed.
 */
public class GoodsDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		setTitleText("商品详情");
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(this);
		((TextView) findViewById(R.id.tv_content)).setText("商品编号 " + getIntent().getIntExtra("productId", 0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			goBack();
		}
	}
}
