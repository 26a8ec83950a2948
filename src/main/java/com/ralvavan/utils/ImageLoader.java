/*
 * Puts images into Fresco drawee views, either by setting the URI directly or through a new
 * controller that reports load events to a listener.
 */
package com.ralvavan.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Loads images into drawee views through Fresco.
 */
public class ImageLoader {

	public static void display(Uri uri, SimpleDraweeView view) {
		view.setImageURI(uri);
	}

	public static void loadImage(Uri uri, SimpleDraweeView view) {
		display(uri, view);
	}

	public static void loadImage(Uri uri, SimpleDraweeView view, ControllerListener<ImageInfo> listener) {
		// Passing the view's current controller as the old one lets Fresco reuse it instead of
		// starting from a fresh controller on each load.
		view.setController(Fresco.newDraweeControllerBuilder()
				.setUri(uri)
				.setControllerListener(listener)
				.setOldController(view.getController())
				.build());
	}
}
