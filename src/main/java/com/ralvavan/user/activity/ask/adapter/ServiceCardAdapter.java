package com.ralvavan.user.activity.ask.adapter;

import android.content.Context;

/**
 * Rows of the video service cards, as the shop's topics show cards.
 */
public class ServiceCardAdapter extends com.ralvavan.user.activity.shop.adapter.ServiceCardAdapter {

	public ServiceCardAdapter(Context context) {
		super(context);
	}
}
