package com.blunderer.materialdesignlibrary.b;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Stand-in for the material design library's pager handler (not served), under the names its
 * callers use: collects the pages of a tabbed pager, each a title and a fragment.
 */
public class g {
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public g(Context context) {
	}

	/** Adds a page. */
	public g a(String title, Fragment fragment) {
		titles.add(title);
		fragments.add(fragment);
		return this;
	}

	/** The pages as an adapter over the given fragment manager. */
	public FragmentPagerAdapter newAdapter(FragmentManager manager) {
		return new FragmentPagerAdapter(manager) {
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
				return titles.get(position);
			}
		};
	}
}
