package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabetor.wapi.bean.ServiceAreaBean;
import com.ralvavan.user.R;

/**
 * Rows of a choice of areas or grades; the checked one is in the title-bar colour.
 */
public class ServiceAreaAdapter extends RowAdapter<ServiceAreaBean> {

	public ServiceAreaAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	@Override
	protected void bind(View row, ServiceAreaBean area) {
		TextView title = (TextView) row.findViewById(R.id.tv_title);
		title.setText(area.getAreaName());
		title.setTextColor(context.getResources().getColor(area.isCheck() ? R.color.default_titlebar : R.color.black));
	}
}
