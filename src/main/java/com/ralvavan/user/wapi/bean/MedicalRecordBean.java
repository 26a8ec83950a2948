/*
 * Plain Serializable holder with a getter and setter per field.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A dose of medicine the user recorded.
 */
public class MedicalRecordBean implements Serializable {
	/**
	 * A primitive, so it reads 0 when never set.
	 */
	private int id;
	private String name;
	/**
	 * count is kept as a String beside unit, so nothing here parses or checks it as a number.
	 */
	private String count;
	private String unit;
	private String remark;
	/**
	 * date and time are separate strings, and no format is enforced on either.
	 */
	private String date;
	private String time;
	/**
	 * Boxed so it stays null until set; setMedicalId takes an int, so it cannot clear it back to
	 * null.
	 */
	private Integer medicalId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getMedicalId() {
		return medicalId;
	}

	public void setMedicalId(int medicalId) {
		this.medicalId = medicalId;
	}
}
