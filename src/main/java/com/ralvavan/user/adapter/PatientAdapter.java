/*
 * Shows patient beans as RecyclerView rows with the name over the mobile number, using
 * HospitalAdapter's holder and two-line layout. setData copies the list and redraws. A tap passes
 * the row's current adapter position to the listener's onPatientSelected, and the caller maps that
 * position back to its own list.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.PatientBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of patients: name and mobile; a tap picks the patient.
 */
public class PatientAdapter extends RecyclerView.Adapter<HospitalAdapter.Holder> {
	private final Context context;
	private List<PatientBean> patients = new ArrayList<PatientBean>();
	private DeviceScanListener listener;

	public PatientAdapter(Context context) {
		this.context = context;
	}

	public void setListener(DeviceScanListener listener) {
		this.listener = listener;
	}

	public void setData(List<PatientBean> patients) {
		// The copy means later changes to the caller's list show only after another setData. The
		// list must not be null.
		this.patients = new ArrayList<PatientBean>(patients);
		notifyDataSetChanged();
	}

	@Override
	public HospitalAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HospitalAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false));
	}

	@Override
	public void onBindViewHolder(final HospitalAdapter.Holder holder, int position) {
		PatientBean patient = patients.get(position);
		holder.title.setText(patient.getName());
		holder.msg.setText(patient.getMobile());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setListener must be called before any row can be tapped, because this listener
				// is called directly.
				listener.onPatientSelected(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return patients.size();
	}
}
