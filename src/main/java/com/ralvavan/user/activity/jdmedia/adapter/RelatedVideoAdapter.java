package com.ralvavan.user.activity.jdmedia.adapter;

import android.content.Context;

import com.ralvavan.user.adapter.KnowledgeListAdapter;

/**
 * Rows of the related videos, as the knowledge lists show videos.
 */
public class RelatedVideoAdapter extends KnowledgeListAdapter {

	public RelatedVideoAdapter(Context context) {
		super(context);
	}
}
