/*
 * Shows hospital beans as RecyclerView rows built from the shared two-line row layout: the first
 * line holds the name and grade, and the second holds the address. setData copies the given list
 * and redraws every row, so later changes to the caller's list appear only after the next setData.
 * A tap reports only a position, so the listener must look up the hospital in its own list.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabetor.wapi.bean.HHSHospitalBean;
import com.ralvavan.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of hospitals: name and grade, address; a tap reports the row.
 */
public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.Holder> {
	private final Context context;
	private List<HHSHospitalBean> hospitals = new ArrayList<HHSHospitalBean>();
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public HospitalAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<HHSHospitalBean> hospitals) {
		// The list must not be null. Copying it keeps the shown rows fixed until the next call.
		this.hospitals = new ArrayList<HHSHospitalBean>(hospitals);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * This is the same as setOnItemClickListener. Both names replace the single stored listener.
	 */
	public void setListener(OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		HHSHospitalBean hospital = hospitals.get(position);
		holder.title.setText(hospital.getName() + "  " + hospital.getLevelInfo());
		holder.msg.setText(hospital.getAddress());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position is read at tap time rather than bind time, so a row that has
					// moved since binding reports its current place. A row that is being removed
					// reports NO_POSITION (-1).
					listener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return hospitals.size();
	}

	/**
	 * PatientAdapter builds its rows with this holder too, so both adapters need a row layout with
	 * tv_title and tv_msg.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView title, msg;

		Holder(View row) {
			super(row);
			title = (TextView) row.findViewById(R.id.tv_title);
			msg = (TextView) row.findViewById(R.id.tv_msg);
		}
	}
}
