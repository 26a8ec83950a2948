package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetor.wapi.bean.ServiceAreaBean;
import com.ralvavan.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a choice of areas or grades; the checked one is in the title-bar colour.
 */
public class ServiceAreaAdapter extends BaseAdapter {
	private final Context context;
	private List<ServiceAreaBean> items = new ArrayList<ServiceAreaBean>();

	public ServiceAreaAdapter(Context context) {
		this.context = context;
	}

	/** Shows the list itself, so checking an entry shows once the data set changes. */
	public void setData(List<ServiceAreaBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServiceAreaBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		title.setText(items.get(position).getAreaName());
		title.setTextColor(context.getResources().getColor(items.get(position).isCheck() ? R.color.default_titlebar : R.color.black));
		return convertView;
	}
}
