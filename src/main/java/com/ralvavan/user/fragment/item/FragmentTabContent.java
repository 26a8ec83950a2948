package com.ralvavan.user.fragment.item;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.blunderer.materialdesignlibrary.b.g;
import com.blunderer.materialdesignlibrary.fragments.ViewPagerWithTabsFragment;
import com.ralvavan.user.R;

import java.util.ArrayList;

/**
 * Tabbed pager built from the "list" argument of FragmentItemBean entries. tabIndex chooses the
 * tab highlighted and returned by c(), the page shown first.
 */
public class FragmentTabContent
		extends ViewPagerWithTabsFragment
		implements ViewPager.OnPageChangeListener {

	private int tabIndex = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getChildAt returns null when no tab exists at tabIndex, and coloring is then skipped.
		TextView textView = (TextView) super.c.getChildAt(tabIndex);
		if (textView != null) {
			textView.setTextColor(getResources().getColor(R.color.default_titlebar));
		}
		super.c(tabIndex);
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	private boolean scrollable = false;

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	protected boolean a() {
		return scrollable;
	}

	@Override
	public g p_() {
		g adapter = null;
		if (items != null) {
			adapter = new g(
					getActivity());
			for (int i = 0; i < items.size(); i++) {
				String title = items.get(i).getTitle();
				Fragment f = items.get(i).getFragment();
				Bundle b = items.get(i).getBundle();
				f.setArguments(b);
				adapter.a(
						title,
						f);
			}
		}
		return adapter;
	}

	@Override
	public void onPageSelected(int position) {
		// Every child is cast to TextView, so the tab strip may hold only TextViews. The selected
		// tab gets the title-bar color, the others black.
		View v = super.c.getChildAt(position);
		for (int i = 0; i < super.c.getChildCount(); i++) {
			((TextView) super.c.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
		}
		if (v instanceof TextView) {
			((TextView) v).setTextColor(getResources().getColor(R.color.default_titlebar));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public int c() {
		return tabIndex;
	}

	private ArrayList<FragmentItemBean> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// "list" must be an ArrayList of FragmentItemBean. Without it, items stays null and p_
		// returns null. It is read before super.onCreate, which asks p_ for the pages.
		this.items = (ArrayList<FragmentItemBean>) getArguments().get(
				"list");
		super.onCreate(savedInstanceState);
		a(this);
	}

}
