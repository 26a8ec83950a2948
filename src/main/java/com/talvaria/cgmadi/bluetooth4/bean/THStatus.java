/*
 * Carries eight independent Boolean flags, zero through seven, filled either all at once by the
 * eight-argument constructor or one at a time by the setters, and printed together by toString.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import java.io.Serializable;

public class THStatus implements Serializable {

	protected static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Boolean, so each flag has a third state, null, which the no-argument constructor
	 * leaves on all eight and toString prints as the word null.
	 */
	protected Boolean zero;
	protected Boolean one;
	protected Boolean two;
	protected Boolean three;
	protected Boolean four;
	protected Boolean five;
	protected Boolean six;
	protected Boolean seven;

	public THStatus() {}

	/**
	 * Arguments are assigned by position, so swapping two of them silently swaps the flags.
	 */
	public THStatus(Boolean zero, Boolean one, Boolean two, Boolean three, Boolean four, 
			Boolean five, Boolean six, Boolean seven) {
		this.zero = zero;
		this.one = one;
		this.two = two;
		this.three = three;
		this.four = four;
		this.five = five;
		this.six = six;
		this.seven = seven;
	}

	public Boolean getFive() {
		return five;
	}
	public Boolean getFour() {
		return four;
	}
	public Boolean getOne() {
		return one;
	}
	public Boolean getSeven() {
		return seven;
	}
	public Boolean getSix() {
		return six;
	}
	public Boolean getThree() {
		return three;
	}
	public Boolean getTwo() {
		return two;
	}
	public Boolean getZero() {
		return zero;
	}

	public void setFive(Boolean five) {
		this.five = five;
	}
	public void setFour(Boolean four) {
		this.four = four;
	}
	public void setOne(Boolean one) {
		this.one = one;
	}
	public void setSeven(Boolean seven) {
		this.seven = seven;
	}
	public void setSix(Boolean six) {
		this.six = six;
	}
	public void setThree(Boolean three) {
		this.three = three;
	}
	public void setTwo(Boolean two) {
		this.two = two;
	}
	public void setZero(Boolean zero) {
		this.zero = zero;
	}
	
	@Override
	public String toString() {
		return "THStatus [zero=" + zero + ", one=" + one + ", two=" + two + ", three=" + three + ", four=" + four
				+ ", five=" + five + ", six=" + six + ", seven=" + seven + "]";
	}
}
