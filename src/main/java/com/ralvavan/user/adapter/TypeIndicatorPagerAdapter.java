/*
 * Serves fragments to a ViewPager by position from the given list, and takes each tab's title from
 * the same index of the titles array. Neither is copied, so the array must stay at least as long
 * as the list. FragmentPagerAdapter keeps every fragment it creates in the manager.
 */
package com.ralvavan.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab indicator: one fragment per title.
 */
public class TypeIndicatorPagerAdapter extends FragmentPagerAdapter {
	private final String[] titles;
	private final List<Fragment> fragments;

	public TypeIndicatorPagerAdapter(String[] titles, List<Fragment> fragments, FragmentManager manager) {
		super(manager);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
