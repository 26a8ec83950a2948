package com.ralvavan.user.activity.ask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.DoctorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of doctors: name and level, hospital and department.
 */
public class DoctorListAdapter extends BaseAdapter {
	private final Context context;
	private List<DoctorBean> doctors = new ArrayList<DoctorBean>();

	public DoctorListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DoctorBean> doctors) {
		this.doctors = new ArrayList<DoctorBean>(doctors);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public DoctorBean getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false);
		}
		DoctorBean doctor = doctors.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(doctor.getName() + "  " + doctor.getLevel());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(doctor.getHospital() + " " + doctor.getDepartment());
		return convertView;
	}
}
