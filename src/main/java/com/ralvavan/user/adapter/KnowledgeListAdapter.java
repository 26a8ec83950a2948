package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

/**
 * Rows of knowledge items: the title, and the summary of an article or the length of a video.
 */
public class KnowledgeListAdapter extends RowAdapter<KnowlegeBean> {

	public KnowledgeListAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	@Override
	protected void bind(View row, KnowlegeBean item) {
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.tv_msg)).setText(
				item.getType() != null && item.getType() == 1 ? "视频 " + item.getDuration() : item.getSummary());
	}
}
