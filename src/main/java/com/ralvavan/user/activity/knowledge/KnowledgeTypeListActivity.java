/*
 * Shows one knowledge category as a ViewPager of KnowledgeTypeItemFragment pages under a
 * TabPageIndicator. onCreate reads the "data" bundle from the launching intent, then finds the
 * views, then builds eight tabs. This order matters because the title bar uses the title read
 * first, and initdata needs the pager and indicator already found. Each fragment receives its own
 * list of 15 KnowlegeBean items through its arguments.
 */
package com.ralvavan.user.activity.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseFragmentActivity;
import com.ralvavan.user.adapter.TypeIndicatorPagerAdapter;
import com.ralvavan.user.wapi.bean.KnowlegeBean;
import com.ralvavan.utils.ToastUtil;
import com.pageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @ClassName: KnowledgeTypeListActivity
 * @Description: 知识库各个分类管理界面
 * 
 */
public class KnowledgeTypeListActivity extends BaseFragmentActivity {
	/**
	 * Category label and screen title from the launching bundle; title is passed to setTitle in
	 * findViewById.
	 */
	private String type;
	private String title;
	private String[] tabTitle;

	private FrameLayout top;
	private TabPageIndicator indicator;
	private ViewPager viewPager;
	private TypeIndicatorPagerAdapter adapter;
	/**
	 * Filled once by initdata in tab order and handed to the pager adapter, so index i lines up
	 * with tabTitle[i].
	 */
	private List<Fragment> _fragmentList = new ArrayList<Fragment>();

	private void getIntentInfo() {
		// Requires the launching intent to carry a bundle under "data", as KnowledgeLibActivity
		// supplies.
		Bundle _bundle = getIntent().getBundleExtra("data");
		type = _bundle.getString("type");
		title = _bundle.getString("title");
		ToastUtil.showToast(type);
	}

	private void initdata() {
		// The tab count is fixed at eight, and each loop pass adds one title and one fragment,
		// which keeps the two in step.
		tabTitle = new String[8];
		for (int i = 0; i < tabTitle.length; i++) {
			tabTitle[i] = "类别-" + (i + 1);
			KnowledgeTypeItemFragment _fragment = new KnowledgeTypeItemFragment();
			Bundle _bundle = new Bundle();
			_bundle.putString("title", "标题-" + (i + 1));
			// The fragment's "type" argument is the zero-based tab index (for example 0 for the
			// first tab), not the category label received from the intent.
			_bundle.putInt("type", i);
			ArrayList<KnowlegeBean> list = new ArrayList<KnowlegeBean>();
			for (int j = 0; j < 15; j++) {
				KnowlegeBean _knowlegeBean = new KnowlegeBean();
				_knowlegeBean.setId(j);
				// Praise falls in 0 to 99 and recommend in 0 to 199, because the bound given to
				// nextInt is exclusive.
				_knowlegeBean.setPraise(new Random().nextInt(100));
				_knowlegeBean.setRecommend(new Random().nextInt(200));
				_knowlegeBean.setType(j);
				_knowlegeBean.setTitle("分类-" + (i + 1) + " 标题标题- " + (j + 1));
				list.add(_knowlegeBean);
			}
			// The list travels through putParcelableArrayList, so KnowlegeBean must implement
			// Parcelable for this to compile.
			_bundle.putParcelableArrayList("data", list);
			_fragment.setArguments(_bundle);
			_fragmentList.add(_fragment);
		}
		adapter = new TypeIndicatorPagerAdapter(tabTitle, _fragmentList,
				getSupportFragmentManager());
		// The adapter is set on the pager before setViewPager because the indicator builds its
		// tabs from the pager's adapter.
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("KnowledgeTypeListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("KnowledgeTypeListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_typeindicatorlist);
		getIntentInfo();
		findViewById();
		initdata();
	}

	protected void findViewById() {
		Button leftBtn = this.getLeftButtonText(this.getResources().getString(
				R.string.basic_back));
		Button rigthBtn = this
				.getRightButtonText(this.getResources().getString(
						R.string.basic_change));
		setTitle(title);
		top = (FrameLayout) findViewById(R.id.typeindicator_top);
		top.setBackgroundColor(getResources().getColor(
				R.color.default_titlebar));
		indicator = (TabPageIndicator) findViewById(R.id.type_indicator);
		indicator.setSelectedColor(getResources().getColor(
				R.color.default_titlebar));
		viewPager = (ViewPager) findViewById(R.id.pager);

		leftBtn.setOnClickListener(this);
		rigthBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only the back button is handled here; any other click gets just the base class call
		// above.
		case R.id.btn_left:
			this.finishThisActivity();
			break;
		default:
			break;
		}
	}

}
