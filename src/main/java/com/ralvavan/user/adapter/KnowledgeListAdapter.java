package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of knowledge items: the title, and the summary of an article or the length of a video.
 */
public class KnowledgeListAdapter extends BaseAdapter {
	private final Context context;
	private List<KnowlegeBean> items = new ArrayList<KnowlegeBean>();

	public KnowledgeListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<KnowlegeBean> items) {
		this.items = new ArrayList<KnowlegeBean>(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public KnowlegeBean getItem(int position) {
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
		KnowlegeBean item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(
				item.getType() != null && item.getType() == 1 ? "视频 " + item.getDuration() : item.getSummary());
		return convertView;
	}
}
