/*
 * Holds a doctor's profile and ratings in a Serializable bean. Its numeric fields are boxed, so a
 * value that is absent stays null. Getters return the boxed types and setters take primitives.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A doctor. getDoctorId is the same id as getId.
 */
public class DoctorBean implements Serializable {
	/**
	 * Boxed so a missing id stays null; getDoctorId unboxes it.
	 */
	private Integer id;
	private String mobile;
	private String image;
	private String name;
	private Integer age;
	private String sex;
	private String hospital;
	private String department;
	private String level;
	private String desc;
	private Integer totalscore;
	/**
	 * averscore is a Float, unlike the Integer totalscore, so it can carry a fraction.
	 */
	private Float averscore;
	private Integer isverify;

	public Integer getId() {
		return id;
	}

	/**
	 * The setters take primitives, so through them a field can be set but never cleared back to
	 * null.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(int totalscore) {
		this.totalscore = totalscore;
	}

	public Float getAverscore() {
		return averscore;
	}

	public void setAverscore(float averscore) {
		this.averscore = averscore;
	}

	public Integer getIsverify() {
		return isverify;
	}

	public void setIsverify(int isverify) {
		this.isverify = isverify;
	}

	/**
	 * Unboxes id, so it throws NullPointerException when id was never set, whereas getId returns
	 * null.
	 */
	public int getDoctorId() {
		return id;
	}
}
