package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetor.wapi.bean.HHSReasonBean;
import com.ralvavan.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the reasons for cancelling an order.
 */
public class ReasonAdapter extends BaseAdapter {
	private final Context context;
	private List<HHSReasonBean> reasons = new ArrayList<HHSReasonBean>();

	public ReasonAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<HHSReasonBean> reasons) {
		this.reasons = new ArrayList<HHSReasonBean>(reasons);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public HHSReasonBean getItem(int position) {
		return reasons.get(position);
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
		((TextView) convertView.findViewById(R.id.tv_title)).setText(reasons.get(position).getReasonDes());
		return convertView;
	}
}
