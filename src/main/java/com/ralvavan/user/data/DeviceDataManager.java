package com.ralvavan.user.data;

import com.ralvavan.user.wapi.bean.PatientBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the phone keeps for the user: the patients the user books for, in MyDBUtil's patient
 * table, where each is stored under its position in the list (from 1).
 */
public class DeviceDataManager {
	private static final DeviceDataManager instance = new DeviceDataManager();

	public static DeviceDataManager getInstance() {
		return instance;
	}

	public boolean addPatient(PatientBean patient) {
		return MyDBUtil.getInstance().addPatient(patient, getPatientList().size() + 1);
	}

	public List<PatientBean> getPatientList() {
		List<PatientBean> patients = new ArrayList<PatientBean>();
		for (PatientBean patient; (patient = MyDBUtil.getInstance().getPatientFromId(patients.size() + 1)) != null; ) {
			patients.add(patient);
		}
		return patients;
	}
}
