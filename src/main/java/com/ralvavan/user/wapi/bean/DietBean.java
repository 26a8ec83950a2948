/*
 * Plain data holder with a getter and setter per field, Serializable so instances can travel in
 * Intent extras.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A meal the user recorded.
 */
public class DietBean implements Serializable {
	/**
	 * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int id;
	private int type;
	private String name;
	/**
	 * time and file are kept as plain strings; no format is checked here.
	 */
	private String time;
	private String file;
	/**
	 * sugar and heat hold whole numbers only.
	 */
	private int sugar;
	private int heat;
	private String remark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getSugar() {
		return sugar;
	}

	public void setSugar(int sugar) {
		this.sugar = sugar;
	}

	public int getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
