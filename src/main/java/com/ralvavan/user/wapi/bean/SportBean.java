/*
 * Serializable exercise entry: integer step, type, distance and calorie values plus date and time
 * strings, each with a plain get/set pair.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * Exercise the user recorded.
 */
public class SportBean implements Serializable {
	private int id;
	/**
	 * Every numeric field is a primitive, so one that was never set reads as 0 rather than null.
	 */
	private int step;
	/**
	 * type is a bare int code, and this class gives its values no meaning.
	 */
	private int type;
	private int distance;
	private int kcal;
	private String date;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getKcal() {
		return kcal;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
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
}
