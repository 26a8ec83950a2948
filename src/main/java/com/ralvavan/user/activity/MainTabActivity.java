/*
 * Builds one tab indicator per index of the parallel TITLES, ICONS and PAGES arrays, and tags each
 * indicator with that index so a click goes straight to setCurrentTab. setCurrentTab swaps pages
 * in one fragment transaction. It detaches the shown fragment rather than removing it, and creates
 * a page's fragment only on its first visit. onCreate stores the activity for getInstance.
 */
package com.ralvavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.knowledge.KnowledgeLibActivity;
import com.ralvavan.user.fragment.AskDoctorFragment1;
import com.ralvavan.user.fragment.IndexFragment;
import com.ralvavan.user.fragment.ShopFragment1;

/**
 * The launcher: a tab bar over the tab pages. 0 首页, 1 问医, 2 知识库, 3 商城. A page keeps its
 * fragment while another tab is shown. 知识库 opens the knowledge library over the current tab.
 */
public class MainTabActivity extends BaseActivity {
	private static MainTabActivity instance;
	static final String[] TITLES = {"首页", "问医", "知识库", "商城"};
	static final int[] ICONS = {R.drawable.tab_index, R.drawable.tab_ask, R.drawable.tab_knowledge, R.drawable.tab_shop};
	/**
	 * A null entry marks a tab that starts a screen instead of showing a page. All four arrays
	 * must keep the same length and order, because index i reads each of them.
	 */
	static final Class<?>[] PAGES = {IndexFragment.class, AskDoctorFragment1.class, null, ShopFragment1.class};

	ViewGroup tabBar;
	final Fragment[] fragments = new Fragment[PAGES.length];
	/**
	 * Stays -1 until the first page is shown, so the first switch has nothing to detach.
	 */
	int currentTab = -1;

	public static MainTabActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main_tab);
		tabBar = (ViewGroup) findViewById(R.id.ll_tabs);
		for (int i = 0; i < TITLES.length; i++) {
			View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, tabBar, false);
			((ImageView) indicator.findViewById(R.id.iv_tab_icon)).setImageResource(ICONS[i]);
			((TextView) indicator.findViewById(R.id.tv_tab_title)).setText(TITLES[i]);
			indicator.setTag(i);
			indicator.setOnClickListener(this);
			tabBar.addView(indicator);
		}
		setCurrentTab(0);
	}

	@Override
	public void onClick(View v) {
		setCurrentTab((Integer) v.getTag());
	}

	public void setCurrentTab(int index) {
		// This runs before the same-tab test, so 知识库 always starts the library. It leaves
		// currentTab and the selected indicator unchanged.
		if (PAGES[index] == null) {
			startActivity(new Intent(this, KnowledgeLibActivity.class));
			return;
		}
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			// Detach keeps the fragment both in the manager and in the fragments array, so a later
			// attach can bring it back.
			transaction.detach(fragments[currentTab]);
		}
		if (fragments[index] == null) {
			fragments[index] = Fragment.instantiate(this, PAGES[index].getName());
			transaction.add(R.id.realtabcontent, fragments[index]);
		} else {
			transaction.attach(fragments[index]);
		}
		transaction.commit();
		// Selects only the chosen indicator. For example, index 3 selects child 3 and clears
		// children 0 to 2, which relies on the indicators having been added in index order.
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setSelected(i == index);
		}
		currentTab = index;
	}
}
