/*
 * Groups a category id, a layout type, a name and a list of KnowlegeBean items so they can be
 * handed around as one Serializable object. catId is an Integer and may be null. setKnowlegeBeans
 * stores the given list reference itself, so later changes to that list show through
 * getKnowlegeBeans.
 */
package com.ralvavan.user.wapi.bean;

import com.ralvavan.enums.RecordLayoutType;

import java.io.Serializable;
import java.util.ArrayList;

public class JdMediaBean implements Serializable {
	private Integer catId;
	private RecordLayoutType layoutType;
	private String name;
	private ArrayList<KnowlegeBean> knowlegeBeans;

	public Integer getCatId() {
		return catId;
	}

	public ArrayList<KnowlegeBean> getKnowlegeBeans() {
		return knowlegeBeans;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public String getName() {
		return name;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public void setKnowlegeBeans(ArrayList<KnowlegeBean> knowlegeBeans) {
		this.knowlegeBeans = knowlegeBeans;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public void setName(String name) {
		this.name = name;
	}

}
