package com.ralvavan.user.activity.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of products: picture, name and price.
 */
public class ProductAdapter extends BaseAdapter {
	private final Context context;
	private List<ProductBean> products = new ArrayList<ProductBean>();

	public ProductAdapter(Context context) {
		this.context = context;
	}

	public void setProducts(List<ProductBean> products) {
		this.products = new ArrayList<ProductBean>(products);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ProductBean getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return products.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
		}
		ProductBean product = products.get(position);
		((SimpleDraweeView) convertView.findViewById(R.id.sdv_image)).setImageURI(Uri.parse(product.getImage()));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", product.getDiscount()));
		return convertView;
	}
}
