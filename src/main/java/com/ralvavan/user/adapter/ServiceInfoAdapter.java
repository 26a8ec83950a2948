package com.ralvavan.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a service's terms: each a title and its lines.
 */
public class ServiceInfoAdapter extends BaseAdapter {
	private final Context context;
	private List<HHSServiceInfoBean> items = new ArrayList<HHSServiceInfoBean>();

	public ServiceInfoAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<HHSServiceInfoBean> items) {
		this.items = items == null ? new ArrayList<HHSServiceInfoBean>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HHSServiceInfoBean getItem(int position) {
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
		HHSServiceInfoBean item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getpTitle());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(
				item.getpUl() == null ? "" : TextUtils.join("\n", item.getpUl()));
		return convertView;
	}
}
