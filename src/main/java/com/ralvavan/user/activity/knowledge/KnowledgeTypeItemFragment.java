/*
 * Builds a ListView in code, with no layout, and fills it through a KnowledgeListAdapter with the
 * KnowlegeBean list stored under the "data" argument.
 */
package com.ralvavan.user.activity.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralvavan.user.adapter.KnowledgeListAdapter;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

import java.util.ArrayList;

/**
 * One tab of a knowledge category: the items handed in under "data".
 */
public class KnowledgeTypeItemFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments getArguments() returns null and this line throws. A missing "data" key
		// gives a null list to the adapter.
		ArrayList<KnowlegeBean> items = getArguments().getParcelableArrayList("data");
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(getActivity());
		adapter.setData(items);
		// A new list and adapter are made on each onCreateView, so a recreated view is rebuilt
		// from the arguments.
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		return listView;
	}
}
