package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.user.R;

/**
 * Rows of a home title list under a header that has the icon: the titles alone.
 */
public class SubTitleAdapter extends TitleAdapter {

	public SubTitleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.sdv_image).setVisibility(View.GONE);
		return row;
	}
}
