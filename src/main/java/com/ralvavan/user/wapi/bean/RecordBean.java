/*
 * Serializable diary row: an id, three free-text columns, and a date and a time kept as separate
 * strings, each with a plain get/set pair.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A record of the user's diary, in three columns.
 */
public class RecordBean implements Serializable {
	private int id;
	private String col1;
	private String col2;
	private String col3;
	/**
	 * date and time are two independent strings; nothing here checks their format or keeps them
	 * consistent with each other.
	 */
	private String date;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCol1() {
		return col1;
	}

	public void setCol1(String col1) {
		this.col1 = col1;
	}

	public String getCol2() {
		return col2;
	}

	public void setCol2(String col2) {
		this.col2 = col2;
	}

	public String getCol3() {
		return col3;
	}

	public void setCol3(String col3) {
		this.col3 = col3;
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
