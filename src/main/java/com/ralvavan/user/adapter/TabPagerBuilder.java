/*
 * Builds a pager adapter over the host fragment's child fragment manager, so the pages belong to
 * that fragment, then hands the pager to the tab strip. Call setTitles and setFragments before
 * bind. The adapter reads both fields each time it is asked, so the titles array needs at least
 * one entry per fragment.
 */
package com.ralvavan.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a fragment's child pages, with their titles, into a pager under a tab strip. Binding again
 * replaces the pages.
 */
public class TabPagerBuilder {
	private final Fragment host;
	private String[] titles;
	private List<Fragment> fragments;

	private TabPagerBuilder(Fragment host) {
		this.host = host;
	}

	public static TabPagerBuilder with(Fragment host) {
		return new TabPagerBuilder(host);
	}

	public TabPagerBuilder setTitles(String[] titles) {
		this.titles = titles;
		return this;
	}

	public TabPagerBuilder setFragments(List<? extends Fragment> fragments) {
		// The caller's list is copied, so later edits to that list do not change the pages.
		this.fragments = new ArrayList<Fragment>(fragments);
		return this;
	}

	public void bind(ViewPager pager, PagerSlidingTabStrip tabStrip) {
		pager.setAdapter(new FragmentStatePagerAdapter(host.getChildFragmentManager()) {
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
		});
		// This must come after setAdapter, because the strip builds its tabs from the titles of
		// the pager's adapter.
		tabStrip.setViewPager(pager);
	}
}
