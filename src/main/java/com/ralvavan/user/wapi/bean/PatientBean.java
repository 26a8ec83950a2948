/*
 * Holds a patient's profile in a Serializable bean. Its numeric fields are boxed, so a missing
 * value reads as null. Each setter takes a primitive, so once a number is set it cannot be cleared
 * back to null through the setters. Strings are stored as given, with no checks.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A patient: the signed-in user or one of the people the user books for. sex: 1 male, 0 female.
 */
public class PatientBean implements Serializable {
	private Integer id;
	private String mobile;
	private String name;
	private String image;
	private Integer age;
	/**
	 * Boxed, so null means not set, which is distinct from 0.
	 */
	private Integer sex;
	/**
	 * idcard and mobile are plain strings, and no format is checked.
	 */
	private String idcard;
	/**
	 * height is a whole Integer while weight is a Float, so only weight can carry a fraction.
	 */
	private Integer height;
	private Float weight;
	/**
	 * birthday and age are stored separately, and nothing here keeps the two consistent.
	 */
	private String birthday;
	private String confirmed;
	private String type;
	private String modeonset;
	private String symptoms;
	private String medicalinsurance;
	private String diagnostic;
	private Integer relation;
	private Float protein;
	private Float mobileArea;

	/**
	 * Getters return boxed values, so unboxing one that was never set throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Integer getSex() {
		return sex;
	}

	/**
	 * Accepts any int, not only the two codes for sex.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(String confirmed) {
		this.confirmed = confirmed;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModeonset() {
		return modeonset;
	}

	public void setModeonset(String modeonset) {
		this.modeonset = modeonset;
	}

	public String getSymptoms() {
		return symptoms;
	}

	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	public String getMedicalinsurance() {
		return medicalinsurance;
	}

	public void setMedicalinsurance(String medicalinsurance) {
		this.medicalinsurance = medicalinsurance;
	}

	public String getDiagnostic() {
		return diagnostic;
	}

	public void setDiagnostic(String diagnostic) {
		this.diagnostic = diagnostic;
	}

	public Integer getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public Float getProtein() {
		return protein;
	}

	public void setProtein(float protein) {
		this.protein = protein;
	}

	public Float getMobileArea() {
		return mobileArea;
	}

	public void setMobileArea(float mobileArea) {
		this.mobileArea = mobileArea;
	}
}
