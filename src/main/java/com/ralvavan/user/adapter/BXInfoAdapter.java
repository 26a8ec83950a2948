package com.ralvavan.user.adapter;

import android.content.Context;

/**
 * Rows of the insurance terms, as the service's terms are shown.
 */
public class BXInfoAdapter extends ServiceInfoAdapter {

	public BXInfoAdapter(Context context) {
		super(context);
	}
}
