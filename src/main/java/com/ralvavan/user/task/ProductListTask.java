package com.ralvavan.user.task;

import com.ralvavan.user.wapi.bean.ProductBean;

import java.util.ArrayList;

/**
 * One page of the shop's products, with the number of products in all.
 */
public class ProductListTask extends AsyncRequestTask<ProductListTask.ProductPage> {

	public ProductListTask(int pageNo) {
		super(CMS_SERVER + "shop/products?page=" + pageNo, ProductPage.class);
	}

	public static class ProductPage {
		public int total;
		public ArrayList<ProductBean> list;
	}
}
