package com.ralvavan.user.activity.shop;

import android.os.Bundle;

import com.ralvavan.user.activity.BaseActivity;

/**
 * A product's page: the product it was handed.
 */
public class GoodsDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPlainScreen("商品详情", "商品编号 " + getIntent().getIntExtra("productId", 0));
	}
}
