package com.ralvavan.user.hxvideo.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImageCache {
	/**
	 * A simple non-UI Fragment that is retained over configuration changes.
	 */
	public static class RetainFragment extends Fragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The setRetainInstance(true) call after super keeps this instance across configuration
			// changes.
			super.onCreate(savedInstanceState);

			// Make sure this Fragment is retained over configuration changes
			setRetainInstance(true);
		}
	}
}
