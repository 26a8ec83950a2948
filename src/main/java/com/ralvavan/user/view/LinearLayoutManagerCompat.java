package com.ralvavan.user.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list layout for the app's recycler views.
 */
public class LinearLayoutManagerCompat extends LinearLayoutManager {

	public LinearLayoutManagerCompat(Context context) {
		super(context);
	}
}
