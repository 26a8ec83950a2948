package com.ralvavan.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a home title list: icon and title.
 */
public class TitleAdapter extends BaseAdapter {
	private final Context context;
	private List<BannerBean> items = new ArrayList<BannerBean>();

	public TitleAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<BannerBean> items) {
		this.items = new ArrayList<BannerBean>(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BannerBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
		}
		BannerBean item = items.get(position);
		SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
		if (item.getIcon() != null) {
			icon.setImageURI(Uri.parse(item.getIcon()));
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		return convertView;
	}
}
