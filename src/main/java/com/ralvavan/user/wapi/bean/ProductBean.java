/*
 * A serializable product with an id, a name, a discount and an image, exposed through getters
 * only; the class has no setters.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
	private int id;
	private String name;
	private float discount;
	private String image;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getDiscount() {
		return discount;
	}

	public String getImage() {
		return image;
	}
}
