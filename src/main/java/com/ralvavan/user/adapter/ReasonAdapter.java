/*
 * Shows each cancellation reason's description as the title of a two-line row, using RowAdapter's
 * row reuse. Only the title line is set.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabetor.wapi.bean.HHSReasonBean;
import com.ralvavan.user.R;

/**
 * Rows of the reasons for cancelling an order.
 */
public class ReasonAdapter extends RowAdapter<HHSReasonBean> {

	public ReasonAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	@Override
	protected void bind(View row, HHSReasonBean reason) {
		((TextView) row.findViewById(R.id.tv_title)).setText(reason.getReasonDes());
	}
}
