/*
 * Shows the knowledge library menu: a search box with its button, and eight category entries that
 * all use this activity's onClick. Seven entries open KnowledgeTypeListActivity with a bundle
 * holding the library title and a fixed category label. The eighth opens FoodMaterialLibActivity
 * with no extras. onCreate must set the layout before findViewById runs, because every lookup
 * there depends on it. The Umeng page calls in onResume and onPause mark each visible period under
 * one page name.
 */
package com.ralvavan.user.activity.knowledge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.diet.FoodMaterialLibActivity;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: KnowledgeLibActivity
 * @Description: 知识库管理界面
 * 
 */
public class KnowledgeLibActivity extends BaseActivity {
	/**
	 * Back button from the base class's title bar; its click arrives in onClick with the id
	 * btn_left.
	 */
	private Button leftBtn;

	private EditText et_search;
	private ImageButton btn_search;

	private TextView tv_food, tv_sport, tv_medical_cure, tv_monitor, tv_edu,
			tv_medical_director, tv_glu_director, tv_fmlib;

	@Override
	protected void onResume() {
		super.onResume();
		// This page name must match the one given to onPageEnd so that Umeng pairs the start and
		// end of each visit.
		MobclickAgent.onPageStart("KnowledgeLibActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("KnowledgeLibActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_knowledge);
		findViewById();
	}

	/**
	 * Looks up and wires every view once, and is called from onCreate only after setContentView
	 * has installed the layout.
	 */
	public void findViewById() {
		leftBtn = this.getLeftButtonText(this.getResources().getString(
				R.string.basic_back));
		setTitle(this.getResources().getString(R.string.knowledgelib_title));
		et_search = (EditText) findViewById(R.id.knowledgelib_search_et);
		et_search.setHint(StringUtils.fromatETHint(this.getResources()
				.getString(R.string.et_hint_knowledgelib), 13));
		btn_search = (ImageButton) findViewById(R.id.knowledgelib_search_btn);
		tv_food = (TextView) findViewById(R.id.knowledgelib_tv_food);
		tv_sport = (TextView) findViewById(R.id.knowledgelib_tv_sport);
		tv_medical_cure = (TextView) findViewById(R.id.knowledgelib_tv_medical_cure);
		tv_monitor = (TextView) findViewById(R.id.knowledgelib_tv_monitor);
		tv_edu = (TextView) findViewById(R.id.knowledgelib_tv_edu);
		tv_medical_director = (TextView) findViewById(R.id.knowledgelib_tv_medical_director);
		tv_glu_director = (TextView) findViewById(R.id.knowledgelib_tv_glu_director);
		tv_fmlib = (TextView) findViewById(R.id.knowledgelib_tv_fmlib);

		// Every clickable view shares this activity as its listener, so onClick tells them apart
		// only by view id.
		leftBtn.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		tv_food.setOnClickListener(this);
		tv_sport.setOnClickListener(this);
		tv_medical_cure.setOnClickListener(this);
		tv_monitor.setOnClickListener(this);
		tv_edu.setOnClickListener(this);
		tv_medical_director.setOnClickListener(this);
		tv_glu_director.setOnClickListener(this);
		tv_fmlib.setOnClickListener(this);

		// Only Enter is consumed and returns true; any other key returns false, so the EditText
		// still handles normal typing and deletion.
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bRet = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					ToastUtil.showToast("搜索");
					bRet = true;
					break;
				}
				return bRet;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Base class handling runs first, before the per-view branches below.
		super.onClick(v);
		Bundle data;
		switch (v.getId()) {
		case R.id.btn_left:
			this.finishThisActivity();
			break;
		case R.id.knowledgelib_search_btn:
			ToastUtil.showToast("点击搜索");
			break;
		case R.id.knowledgelib_tv_food:
			// Each category branch builds a fresh Bundle in which "title" is always the library
			// title and only "type" differs. That category label is what KnowledgeTypeListActivity
			// reads back and shows.
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "食品");
			// KnowledgeTypeListActivity fetches its bundle with getBundleExtra under exactly this
			// "data" key, so renaming it here would break that lookup.
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_sport:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "运动");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_medical_cure:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "药物治疗");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_monitor:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "检测方法");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_edu:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "糖尿病教育");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_medical_director:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "药品说明书");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_glu_director:
			data = new Bundle();
			data.putString("title",
					getResources().getString(R.string.knowledgelib_title));
			data.putString("type", "血糖仪说明书");
			skip("data", data, KnowledgeTypeListActivity.class, false);
			break;
		case R.id.knowledgelib_tv_fmlib:
			// Unlike the category branches, the food material library is opened without any
			// bundle.
			skip(FoodMaterialLibActivity.class, false);
			break;

		default:
			break;
		}
	}

}
