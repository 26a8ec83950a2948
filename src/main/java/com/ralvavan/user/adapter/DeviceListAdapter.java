/*
 * Binds each SugarValueBean into an item_text2 row: the value followed by " mmol/L" on the title
 * line, and its time on the message line.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.SugarValueBean;

/**
 * Rows of the reference blood-glucose values: value and time.
 */
public class DeviceListAdapter extends RowAdapter<SugarValueBean> {

	public DeviceListAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	/**
	 * For example, a value of 5.6 shows as "5.6 mmol/L".
	 */
	@Override
	protected void bind(View row, SugarValueBean value) {
		((TextView) row.findViewById(R.id.tv_title)).setText(value.getValue() + " mmol/L");
		((TextView) row.findViewById(R.id.tv_msg)).setText(value.getTime());
	}
}
