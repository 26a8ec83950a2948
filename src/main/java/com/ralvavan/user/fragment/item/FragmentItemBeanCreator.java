/*
 * Lets Android rebuild FragmentItemBeans from a parcel, using the bean's parcel constructor, and
 * create typed arrays of them.
 */
package com.ralvavan.user.fragment.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FragmentItemBeans from a parcel.
 */
public class FragmentItemBeanCreator implements Parcelable.Creator<FragmentItemBean> {

	@Override
	public FragmentItemBean createFromParcel(Parcel in) {
		return new FragmentItemBean(in);
	}

	@Override
	public FragmentItemBean[] newArray(int size) {
		return new FragmentItemBean[size];
	}
}
