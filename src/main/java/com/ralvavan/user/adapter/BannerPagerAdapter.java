/*
 * Serves ViewPager pages straight from ready-made views. Each page's key object is the view
 * itself, which is added to the container when instantiated and removed when destroyed.
 */
package com.ralvavan.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of a banner pager, one view each.
 */
public class BannerPagerAdapter<T extends View> extends PagerAdapter {
	private ArrayList<T> views = new ArrayList<T>();

	public void setViews(ArrayList<T> views) {
		// Copies the list, so the caller's later edits do not change the pages until the next
		// setViews.
		this.views = new ArrayList<T>(views);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		T view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		// new view list takes effect.
		return POSITION_NONE;
	}
}
