/*
 * Shows each service term as a row: the term's heading is the title, and its list items are joined
 * one per line below it.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.user.R;

/**
 * Rows of a service's terms: each a title and its lines.
 */
public class ServiceInfoAdapter extends RowAdapter<HHSServiceInfoBean> {

	public ServiceInfoAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	/**
	 * A term with no list sets the second line to empty text. This keeps a reused row from showing
	 * the previous term's lines.
	 */
	@Override
	protected void bind(View row, HHSServiceInfoBean item) {
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getpTitle());
		((TextView) row.findViewById(R.id.tv_msg)).setText(
				item.getpUl() == null ? "" : TextUtils.join("\n", item.getpUl()));
	}
}
