/*
 * Fetches one page of doctors from the app server, using the base class's GET path.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.DoctorBean;

import java.util.ArrayList;

/**
 * One page of the doctors.
 */
public class DoctorPageTask extends AsyncRequestTask<ArrayList<DoctorBean>> {

	public DoctorPageTask(String pageIndex, String mode) {
		// The TypeToken subclass keeps ArrayList<DoctorBean> through erasure, so Gson builds
		// DoctorBean elements.
		super(APP_SERVER + "doctors?page=" + pageIndex + "&mode=" + mode, new TypeToken<ArrayList<DoctorBean>>() {}.getType());
	}
}
