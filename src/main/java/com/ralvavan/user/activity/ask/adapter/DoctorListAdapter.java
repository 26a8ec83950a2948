/*
 * Binds each DoctorBean into a two-line item_text2 row. The title line shows name and level two
 * spaces apart; the message line shows hospital and department one space apart.
 */
package com.ralvavan.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.adapter.RowAdapter;
import com.ralvavan.user.wapi.bean.DoctorBean;

/**
 * Rows of doctors: name and level, hospital and department.
 */
public class DoctorListAdapter extends RowAdapter<DoctorBean> {

	public DoctorListAdapter(Context context) {
		super(context, R.layout.item_text2);
	}

	/**
	 * String concatenation turns a null field into the text "null" instead of failing.
	 */
	@Override
	protected void bind(View row, DoctorBean doctor) {
		((TextView) row.findViewById(R.id.tv_title)).setText(doctor.getName() + "  " + doctor.getLevel());
		((TextView) row.findViewById(R.id.tv_msg)).setText(doctor.getHospital() + " " + doctor.getDepartment());
	}
}
