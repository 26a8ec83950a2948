package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.SugarValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the reference blood-glucose values: value and time.
 */
public class DeviceListAdapter extends BaseAdapter {
	private final Context context;
	private List<SugarValueBean> values = new ArrayList<SugarValueBean>();

	public DeviceListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SugarValueBean> values) {
		this.values = new ArrayList<SugarValueBean>(values);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public SugarValueBean getItem(int position) {
		return values.get(position);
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
		SugarValueBean value = values.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(value.getValue() + " mmol/L");
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(value.getTime());
		return convertView;
	}
}
