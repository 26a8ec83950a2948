/*
 * Builds one text tab per adapter page each time setViewPager runs, and keeps the shown page's tab
 * coloured and scrolled into view through a listener it adds to the pager.
 */
package com.pageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the app's tab indicator library (not served): a scrolling row of the pager's page
 * titles; a tap shows that page, and the shown page's title takes the selected colour.
 */
public class TabPageIndicator extends HorizontalScrollView {
	private final LinearLayout tabs;
	private ViewPager pager;
	private int selectedColor = 0xFF000000;
	private static final int UNSELECTED_COLOR = 0xFF666666;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		select(pager == null ? 0 : pager.getCurrentItem());
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabs.removeAllViews();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectedColor : UNSELECTED_COLOR);
		}
		if (position < tabs.getChildCount()) {
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
		}
	}
}
