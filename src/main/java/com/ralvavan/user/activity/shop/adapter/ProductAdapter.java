/*
 * Binds each ProductBean into an item_product row through RowAdapter's bind hook. The picture URI
 * is loaded by Fresco's SimpleDraweeView, then the name is shown and the discount field is
 * formatted as the price.
 */
package com.ralvavan.user.activity.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.RowAdapter;
import com.ralvavan.user.wapi.bean.ProductBean;

import java.util.List;

/**
 * Rows of products: picture, name and price.
 */
public class ProductAdapter extends RowAdapter<ProductBean> {

	public ProductAdapter(Context context) {
		super(context, R.layout.item_product);
	}

	/**
	 * Forwards the products to RowAdapter's setData.
	 */
	public void setProducts(List<ProductBean> products) {
		setData(products);
	}

	/**
	 * The price is the discount with two decimals after "¥", e.g. 12.5 gives "¥12.50".
	 * String.format uses the default locale's decimal mark.
	 */
	@Override
	protected void bind(View row, ProductBean product) {
		((SimpleDraweeView) row.findViewById(R.id.sdv_image)).setImageURI(Uri.parse(product.getImage()));
		((TextView) row.findViewById(R.id.tv_title)).setText(product.getName());
		((TextView) row.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", product.getDiscount()));
	}
}
