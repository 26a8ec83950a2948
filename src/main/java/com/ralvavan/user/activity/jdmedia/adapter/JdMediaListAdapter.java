/*
 * Feeds a PinnedHeaderListView. Each JdMediaBean is one section: its header comes from
 * item_section, and its rows are its KnowlegeBean videos in item_text2 rows showing title and
 * duration. Rows and headers reuse the convertView the list hands back, and inflate a new view
 * only when it is null.
 */
package com.ralvavan.user.activity.jdmedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.view.PinnedHeaderListView;
import com.ralvavan.user.wapi.bean.JdMediaBean;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The video home's groups: a header with the group's name and "更多", then its videos.
 */
public class JdMediaListAdapter extends PinnedHeaderListView.SectionedAdapter {
	private final Context context;
	private List<JdMediaBean> groups = new ArrayList<JdMediaBean>();

	public JdMediaListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<JdMediaBean> groups) {
		// Copies the given list, so later changes to the caller's list do not reshape the sections
		// until setData is called again.
		this.groups = new ArrayList<JdMediaBean>(groups);
		notifyDataSetChanged();
	}

	@Override
	public int getSectionCount() {
		return groups.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A group with a null video list counts as an empty section, so its header still shows
		// with no rows. For example, groups holding 3 videos and null give counts 3 and 0.
		List<KnowlegeBean> videos = groups.get(section).getKnowlegeBeans();
		return videos == null ? 0 : videos.size();
	}

	@Override
	public KnowlegeBean getItem(int section, int position) {
		// Unlike getCountForSection, this has no guard for a null list, so positions must stay
		// below that count.
		return groups.get(section).getKnowlegeBeans().get(position);
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false);
		}
		KnowlegeBean video = getItem(section, position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(video.getDuration());
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// Headers are recycled the same way as rows. The title gets the group's name, and the
		// message line gets the same "更多" for every group.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(groups.get(section).getName());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText("更多");
		return convertView;
	}
}
