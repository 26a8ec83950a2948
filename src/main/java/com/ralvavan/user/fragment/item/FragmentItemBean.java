/*
 * Holds one pager page: its tab title, its fragment, and the argument bundle that
 * FragmentTabContent sets on that fragment. Only the title and bundle go into a Parcel, so a bean
 * read back from one has a null fragment.
 */
package com.ralvavan.user.fragment.item;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class FragmentItemBean implements
		Parcelable {

	/**
	 * tab标题
	 */
	private String title;
	/**
	 * 页面
	 */
	private Fragment fragment;

	private Bundle bundle;

	/**
	 * The no-argument constructor leaves all three fields null until the setters run.
	 */
	public FragmentItemBean() {
	}

	public String getTitle() {
		return title;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out,
			int flags) {
		out.writeString(title);
		out.writeBundle(bundle);
	}

	/** APIs for the Parcelable interface */
	public static final Parcelable.Creator<FragmentItemBean> CREATOR = new FragmentItemBeanCreator();

	protected FragmentItemBean(Parcel in) {
		// Reads what writeToParcel wrote, title then bundle; the fragment is not in the parcel.
		title = in.readString();
		bundle = in.readBundle(ClassLoader.getSystemClassLoader());
	}

}
