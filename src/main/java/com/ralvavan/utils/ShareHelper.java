/*
 * Collects a title, a text and a URL through setters, then share() sends them as a plain-text send
 * intent through the system chooser.
 */
package com.ralvavan.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a title, a text and a link through the apps that take them.
 */
public class ShareHelper {
	private final Activity activity;
	private String shareUrl, shareText, shareTitle;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		// The text and the URL are joined with a space; if either was never set, it appears as
		// "null" in the message.
		intent.putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
		// Wrapping the intent in a chooser makes the system list the matching apps every time,
		// with shareTitle as the chooser's title.
		activity.startActivity(Intent.createChooser(intent, shareTitle));
	}
}
