/*
 * Keeps the user's local data in two stores. The device preferences hold the bound sensor's name
 * and address. MyDBUtil's database holds patients, sensor readings and reference values. Readings
 * go into a deviceData table that db() creates on first use; each is tagged with the signed-in
 * user's id from DataModule and moves from not uploaded to uploaded through markUploaded. Patients
 * are numbered from 1 in list order, and both getPatientList and addPatient depend on that
 * numbering.
 */
package com.ralvavan.user.data;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.user.wapi.bean.PatientBean;
import com.ralvavan.user.wapi.bean.SugarValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the phone keeps for the user: the patients the user books for, in MyDBUtil's patient
 * table, where each is stored under its position in the list (from 1); the bound glucose sensor;
 * its readings (table deviceData) and the reference values entered (MyDBUtil's sugar records).
 */
public class DeviceDataManager {
	private static final DeviceDataManager instance = new DeviceDataManager();

	public static DeviceDataManager getInstance() {
		return instance;
	}

	public boolean addPatient(PatientBean patient) {
		// The new patient's id is one past the current count. With patients 1 and 2 stored, the
		// new one is stored as 3.
		return MyDBUtil.getInstance().addPatient(patient, getPatientList().size() + 1);
	}

	public List<PatientBean> getPatientList() {
		List<PatientBean> patients = new ArrayList<PatientBean>();
		// Looks up ids 1, 2, 3 and so on, and stops at the first one MyDBUtil returns null for.
		// With ids 1 and 2 stored, the lookup of 3 ends the loop and the list holds two patients.
		for (PatientBean patient; (patient = MyDBUtil.getInstance().getPatientFromId(patients.size() + 1)) != null; ) {
			patients.add(patient);
		}
		return patients;
	}

	private static MyDBUtil db() {
		MyDBUtil db = MyDBUtil.getInstance();
		// The table is created when missing before every use, so each reading method works on a
		// fresh install with no setup step. isUpload defaults to 0, which is why new readings
		// start as not uploaded.
		db.execSQL("create table if not exists deviceData(id integer primary key autoincrement, userid integer not null,"
				+ " electIndex integer, electValue decimal(8,1), addTime varchar(20), bluetoothdeviceid integer,"
				+ " isUpload integer not null default 0)");
		return db;
	}

	private static String user() {
		// Readings are stored and filtered by the signed-in user's id as text, so each user sees
		// only their own.
		return String.valueOf(DataModule.getInstance().getLoginedUserId());
	}

	/** Binds the sensor. */
	public void saveDevice(String name, String address) {
		// A sensor counts as bound only while deviceNum is present in the device preferences;
		// getBindingDevice checks that key.
		DeviceConnectionManager.preferences().edit().putString("deviceName", name).putString("deviceNum", address).commit();
	}

	/** The bound sensor (name and address), or null. */
	public DeviceBean getBindingDevice() {
		SharedPreferences preferences = DeviceConnectionManager.preferences();
		// A stored name without an address is not treated as a bound sensor.
		if (!preferences.contains("deviceNum")) {
			return null;
		}
		DeviceBean device = new DeviceBean();
		device.setDiviceName(preferences.getString("deviceName", null));
		device.setDiviceNum(preferences.getString("deviceNum", null));
		return device;
	}

	/** Unbinds the sensor; its readings stay. */
	public void clearDeviceData() {
		DeviceConnectionManager.preferences().edit().remove("deviceName").remove("deviceNum").commit();
	}

	/** Stores a reading of the sensor of the given kind, not yet uploaded. */
	public void saveElec(DeviceBean reading, int bluetoothDeviceId) {
		db().execSQL("insert into deviceData(userid, electIndex, electValue, addTime, bluetoothdeviceid) values(?,?,?,?,?)",
				new Object[]{user(), reading.getElectIndex(), reading.getElectValue(), reading.getAddTime(), bluetoothDeviceId});
	}

	private List<DeviceBean> readings(String where) {
		List<DeviceBean> readings = new ArrayList<DeviceBean>();
		// The where text is appended after the user filter, so it must be empty or start with "
		// and". Rows come back sorted by electIndex.
		Cursor cursor = db().querySQL("select id, electIndex, electValue, addTime, isUpload from deviceData where userid=?"
				+ where + " order by electIndex", new String[]{user()});
		// A null cursor gives an empty list.
		while (cursor != null && cursor.moveToNext()) {
			DeviceBean reading = new DeviceBean();
			reading.setId(cursor.getInt(0));
			reading.setElectIndex(cursor.getInt(1));
			reading.setElectValue(cursor.getFloat(2));
			reading.setAddTime(cursor.getString(3));
			reading.setIsUpload(cursor.getInt(4));
			readings.add(reading);
		}
		if (cursor != null) {
			cursor.close();
		}
		return readings;
	}

	/** All readings, by their index. */
	public List<DeviceBean> getDevices() {
		return readings("");
	}

	public List<DeviceBean> getUnuploadedElecs() {
		return readings(" and isUpload=0");
	}

	public List<DeviceBean> getNonUploadedElects() {
		// This is the same as getUnuploadedElecs.
		return getUnuploadedElecs();
	}

	public List<DeviceBean> getUnuploadedDevices() {
		// This is the same as getUnuploadedElecs.
		return getUnuploadedElecs();
	}

	public int getUnuploadedCount() {
		// Counts by loading every unuploaded row.
		return getUnuploadedElecs().size();
	}

	public void markUploaded(List<DeviceBean> readings) {
		for (DeviceBean reading : readings) {
			// Each reading is matched by the row id that readings() filled in. The list must
			// therefore come from one of the read methods, not from readings just passed to
			// saveElec.
			db().execSQL("update deviceData set isUpload=1 where id=?", new Object[]{reading.getId()});
		}
	}

	public void markDataNonUploaded() {
		// Sets all of this user's readings back to not uploaded, so the next upload sends them all
		// again.
		db().execSQL("update deviceData set isUpload=0 where userid=?", new Object[]{user()});
	}

	public void clearElects() {
		db().execSQL("delete from deviceData where userid=?", new Object[]{user()});
	}

	/** Stores a reference value entered by the user. */
	public void saveSugarValue(SugarValueBean value) {
		MyDBUtil.getInstance().addSugarRecord(value);
	}

	/** The reference values, oldest first. */
	public ArrayList<SugarValueBean> getSugarValues() {
		ArrayList<SugarValueBean> values = new ArrayList<SugarValueBean>(
				MyDBUtil.getInstance().getSugarRecordListFromDB(DataModule.getInstance().getLoginedUserId()));
		// The reversal is done on a copy, so MyDBUtil's own list is left unchanged.
		java.util.Collections.reverse(values);
		return values;
	}

	/** The latest reference value, or null. */
	public SugarValueBean getLastSugarValue() {
		List<SugarValueBean> values = getSugarValues();
		// After the reversal, the last element is the latest value.
		return values.isEmpty() ? null : values.get(values.size() - 1);
	}

	public void clearCBValues() {
		// Unlike clearElects, this passes no user id.
		MyDBUtil.getInstance().truncateTable(MyDBUtil.SUGARVALUERECORDHISTORY);
	}

	public void deleteLastCBValue() {
		// The subquery picks this user's newest row by time, with the higher id breaking ties, and
		// deletes only that row. If the user has no rows, nothing is deleted.
		MyDBUtil.getInstance().execSQL("delete from " + MyDBUtil.SUGARVALUERECORDHISTORY + " where id=(select id from "
				+ MyDBUtil.SUGARVALUERECORDHISTORY + " where userid=? order by time desc, id desc limit 1)", new Object[]{user()});
	}
}
