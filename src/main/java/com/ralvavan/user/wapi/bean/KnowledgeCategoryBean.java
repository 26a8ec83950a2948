/*
 * Holds a knowledge category's id and name, read-only once built; KnowledgeCategoryTask fills a
 * list of these through Gson.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

public class KnowledgeCategoryBean implements Serializable {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
