/*
 * Searches hospitals by keyword and returns the one the user picks. SearchQueryListener turns a
 * submitted, non-blank query into searchHospital. That shows a loading dialog and starts
 * SearchHospitalTask, and SearchHospitalListener fills the shared hospitals list and hands it to
 * the adapter. HospitalClickListener reads from that same list, so row positions match the data
 * shown.
 */
package com.quabetor.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
import android.widget.SearchView;

import com.quabetor.task.SearchHospitalTask;
import com.quabetor.wapi.bean.HHSHospitalBean;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.HospitalAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.view.LinearLayoutManagerCompat;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HHSSearchHospitalActivity extends BaseActivity {

	RecyclerView recyclerView;
	HospitalAdapter hospitalAdapter;
	Dialog progressDialog;
	SearchView searchView;
	/**
	 * The list object is never replaced, only cleared and refilled, so the adapter and the click
	 * handler always see the same instance.
	 */
	List<HHSHospitalBean> hospitals = new ArrayList<HHSHospitalBean>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hhs_activity_search_hospital);
		initViews();
	}
	private void initViews() {
		setTitleText("搜索医院");
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManagerCompat layoutManager = new LinearLayoutManagerCompat(
				this);
		recyclerView.setLayoutManager(layoutManager);
		
		searchView = (SearchView) findViewById(R.id.sv);
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		
		
		hospitalAdapter = new HospitalAdapter(this);
		hospitalAdapter.setListener(new HospitalClickListener(this));
		recyclerView.setAdapter(hospitalAdapter);
		
		getLeftButton().setOnClickListener(this);
	}
	final void searchHospital(String keyWord){
		// The loading dialog is built on the first search and reused by later ones;
		// SearchHospitalListener dismisses it.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createLoadingDialog(this);
		}
		progressDialog.show();
		SearchHospitalTask task = new SearchHospitalTask(keyWord);
		task.setListener(new SearchHospitalListener(this));
		task.start(new String[]{""});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			// Back returns result code 123 with no data, which a caller can tell apart from the
			// RESULT_OK of a pick.
			setResult(123);
			finish();
			break;

		default:
			break;
		}
	}
	

	/** A submitted keyword is searched. */
	static class SearchQueryListener implements SearchView.OnQueryTextListener {
		final HHSSearchHospitalActivity activity;

		SearchQueryListener(HHSSearchHospitalActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// A blank or whitespace-only query starts no search; " abc " is searched as "abc".
			if (query.trim().length() > 0) {
				activity.searchHospital(query.trim());
			}
			activity.searchView.clearFocus();
			// Returning true marks the submit as handled here.
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Typing alone never searches; only a submit does.
			return false;
		}
	}

	/** A found hospital goes back under "data". */
	static class HospitalClickListener implements HospitalAdapter.OnItemClickListener {
		final HHSSearchHospitalActivity activity;

		HospitalClickListener(HHSSearchHospitalActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(int position) {
			activity.setResult(RESULT_OK, new Intent().putExtra("data", activity.hospitals.get(position)));
			activity.finish();
		}
	}

	/** The hospitals found are listed. */
	static class SearchHospitalListener implements TaskPostCallBack<List<HHSHospitalBean>> {
		final HHSSearchHospitalActivity activity;

		SearchHospitalListener(HHSSearchHospitalActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(List<HHSHospitalBean> found) {
			// The dialog is dismissed before the null check, so it closes on failure too.
			activity.progressDialog.dismiss();
			if (found == null) {
				ToastUtil.show("搜索失败");
				return;
			}
			activity.hospitals.clear();
			activity.hospitals.addAll(found);
			activity.hospitalAdapter.setData(activity.hospitals);
			// An empty result still replaces the old list, so earlier results vanish, and the user
			// is told nothing matched.
			if (found.isEmpty()) {
				ToastUtil.show("未找到相关医院");
			}
		}
	}
}
