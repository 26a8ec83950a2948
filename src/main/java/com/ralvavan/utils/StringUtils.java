package com.ralvavan.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.ralvavan.user.task.AsyncRequestTask;

/**
 * Text helpers.
 */
public class StringUtils {

	/** An input hint in the given size (sp), whatever the input's own text size. */
	public static CharSequence fromatETHint(String hint, int textSizeSp) {
		SpannableString text = new SpannableString(hint);
		text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return text;
	}

	/** A picture's address: a path on the app server is made absolute. */
	public static String urlFormatRemote(String url) {
		if (url == null || url.startsWith("http")) {
			return url;
		}
		return AsyncRequestTask.APP_SERVER + (url.startsWith("/") ? url.substring(1) : url);
	}
}
