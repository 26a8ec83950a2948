/*
 * Builds the ask-doctor screen by filling a tab container with three child fragments: Q&A, video
 * consultation and the doctor list. initItems must run before showTabContent, which packs the list
 * of title and fragment pairs into the container's arguments. The container then goes into
 * fl_title_content through the child fragment manager.
 */
package com.ralvavan.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.user.R;
import com.ralvavan.user.fragment.item.AskDoctorFragmentItem;
import com.ralvavan.user.fragment.item.AskDoctorListFragment;
import com.ralvavan.user.fragment.item.AskDoctorToTalkFragment;
import com.ralvavan.user.fragment.item.FragmentItemBean;
import com.ralvavan.user.fragment.item.FragmentTabContent;

import java.util.ArrayList;

/**
 * 问医界面
 */
public class AskDoctorFragment1 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ask_doctor1, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
	}

	private void initView(View view) {
		setTitleText("问医");
		// Must come before showTabContent, which reads items; if it did not run first, the bundle
		// would carry a null list.
		initItems();
		showTabContent();
	}

	ArrayList<FragmentItemBean> items;

	private void initItems() {
		items = new ArrayList<FragmentItemBean>();
		FragmentItemBean item;

		item = new FragmentItemBean();
		item.setFragment(new AskDoctorFragmentItem());
		item.setTitle("问答");
		items.add(item);

		item = new FragmentItemBean();
		item.setFragment(new AskDoctorToTalkFragment());
		item.setTitle("视频咨询");
		items.add(item);

		item = new FragmentItemBean();
		item.setFragment(new AskDoctorListFragment());
		item.setTitle("医师列表");
		items.add(item);
	}

	private void showTabContent() {
		FragmentTabContent c = new FragmentTabContent();
		c.setScrollable(true);

		Bundle extra = new Bundle();
		// The list goes in under the key "list", and its order is the order of the tabs: Q&A, then
		// video consultation, then the doctor list.
		extra.putSerializable("list", items);

		c.setArguments(extra);
		c.setTabIndex(1);

		// replace swaps out any container already in fl_title_content, so calling this again does
		// not stack a second copy.
		getChildFragmentManager().beginTransaction().replace(R.id.fl_title_content, c).commit();
	}
}
