package com.quabetor.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.quabetor.task.SearchHospitalTask;
import com.quabetor.wapi.bean.HHSHospitalBean;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.HospitalAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.view.LinearLayoutManagerCompat;
import com.ralvavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches hospitals by keyword. Leaving with the back button returns result code 123.
 */
public class HHSSearchHospitalActivity extends BaseActivity {

	RecyclerView recyclerView;
	HospitalAdapter hospitalAdapter;
	Dialog progressDialog;
	SearchView searchView;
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
		// One loading dialog is created on the first search and reused afterwards, so repeated
		// searches show the same dialog instead of stacking new ones.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createLoadingDialog(this);
		}
		progressDialog.show();
		SearchHospitalTask task = new SearchHospitalTask(keyWord);
		task.setListener(new SearchHospitalListener(this));
		// The keyword is passed in the constructor. start only gets a single empty string.
		task.start(new String[]{""});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			// The caller gets result code 123 with no data Intent, which is neither RESULT_OK nor
			// RESULT_CANCELED.
			setResult(123);
			finish();
			break;

		default:
			break;
		}
	}
	
}
