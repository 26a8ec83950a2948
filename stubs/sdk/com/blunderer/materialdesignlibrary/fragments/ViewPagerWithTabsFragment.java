package com.blunderer.materialdesignlibrary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.blunderer.materialdesignlibrary.b.g;

/**
 * Stand-in for the material design library's tabbed pager fragment (not served), under the names
 * its callers use: a tab strip over a pager of the pages that p_() hands in. c is the row of tab
 * texts, c(int) shows a page, c() is the page shown first, a() tells whether the tabs scroll
 * rather than share the width, a(listener) hears the pager's page changes.
 */
public abstract class ViewPagerWithTabsFragment extends Fragment {
	protected ViewGroup c;
	private ViewPager pager;
	private PagerAdapter adapter;
	private ViewPager.OnPageChangeListener listener;
	private int pagerId;

	public abstract g p_();

	protected abstract boolean a();

	public int c() {
		return 0;
	}

	public void a(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void c(int position) {
		pager.setCurrentItem(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerId = View.generateViewId();
		g pages = p_();
		if (pages != null) {
			adapter = pages.newAdapter(getChildFragmentManager());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(getActivity());
		tabs.setShouldExpand(!a());
		root.addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (44 * getResources().getDisplayMetrics().density));
		pager = new ViewPager(getActivity());
		pager.setId(pagerId);
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (adapter != null) {
			pager.setAdapter(adapter);
			tabs.setViewPager(pager);
			pager.setCurrentItem(c());
		}
		tabs.setOnPageChangeListener(listener);
		c = (ViewGroup) tabs.getChildAt(0);
		return root;
	}
}
