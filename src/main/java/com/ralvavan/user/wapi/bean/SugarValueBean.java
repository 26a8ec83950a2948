/*
 * Serializable glucose entry: a reading with its unit and type codes, a remark, a meter id, and
 * time and date strings, each with a get/set pair.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A blood-glucose value: a reading or a finger-stick reference value. time is "yyyy-MM-dd HH:mm:ss".
 */
public class SugarValueBean implements Serializable {
	private int id;
	/**
	 * value and glucometerId are boxed, so they read null until set, while the int fields default
	 * to 0; their setters take primitives, so neither can be reset to null.
	 */
	private Float value;
	private int unit;
	private String remark;
	private String time;
	private int type;
	private Integer glucometerId;
	/**
	 * date is stored apart from time, and nothing here derives one from the other.
	 */
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getGlucometerId() {
		return glucometerId;
	}

	public void setGlucometerId(int glucometerId) {
		this.glucometerId = glucometerId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
