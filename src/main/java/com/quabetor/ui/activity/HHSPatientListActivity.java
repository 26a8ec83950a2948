/*
 * Lists the saved patients and returns the one the user taps. The list is read from the
 * DeviceDataManager singleton into patients, and the adapter shows that same list, so a tapped
 * position indexes straight into it. Adding a patient starts HHSAddPatientActivity with request
 * 12. A successful return from it reloads the list from the manager.
 */
package com.quabetor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.ralvavan.user.R;
import com.ralvavan.user.adapter.DeviceScanListener;
import com.ralvavan.user.adapter.PatientAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.view.LinearLayoutManagerCompat;
import com.ralvavan.user.wapi.bean.PatientBean;
import android.view.View;

import java.util.List;

public class HHSPatientListActivity extends BaseActivity implements
		DeviceScanListener {

	RecyclerView recyclerView;
	PatientAdapter patientAdapter;
	List<PatientBean> patients;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hhs_activity_patient_list);
		setTitleText("选择就诊人");
		getLeftButton().setOnClickListener(new BackClickListener(this));
		showRightButton("添加就诊人").setOnClickListener(new AddPatientClickListener(this));
		LinearLayoutManagerCompat layoutManager = new LinearLayoutManagerCompat(
				this);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);
		patientAdapter = new PatientAdapter(this);
		// The activity is the adapter's listener, so row taps arrive at onPatientSelected.
		patientAdapter.setListener(this);
		recyclerView.setAdapter(patientAdapter);
		loadPatients();
	}
	private void loadPatients() {
		patients = DeviceDataManager.getInstance().getPatientList();
		patientAdapter.setData(patients);
	}
	
	@Override
	public void onPatientSelected(int pos) {
		Intent data = new Intent();
		// The chosen PatientBean goes back under "data" with RESULT_OK; pos must be a valid index
		// into patients.
		data.putExtra("data", patients.get(pos));
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add, or any request other than 12, leaves the list as it is.
		if (resultCode == RESULT_OK){
			if (requestCode == 12){
				loadPatients();
			}
		}
	}

	/** Leaves without choosing. */
	static class BackClickListener implements View.OnClickListener {
		final HHSPatientListActivity activity;

		BackClickListener(HHSPatientListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// No result is set, so the caller gets the default result and no data.
			activity.finish();
		}
	}

	/** Adds a patient; the list reloads when one is added (request 12). */
	static class AddPatientClickListener implements View.OnClickListener {
		final HHSPatientListActivity activity;

		AddPatientClickListener(HHSPatientListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, HHSAddPatientActivity.class), 12);
		}
	}
}
