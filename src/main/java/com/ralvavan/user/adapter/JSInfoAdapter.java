package com.ralvavan.user.adapter;

import android.content.Context;

/**
 * Rows of the pickup terms, as the service's terms are shown.
 */
public class JSInfoAdapter extends ServiceInfoAdapter {

	public JSInfoAdapter(Context context) {
		super(context);
	}
}
