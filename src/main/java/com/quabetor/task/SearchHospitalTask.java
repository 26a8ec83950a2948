/*
 * Searches hospitals by a keyword; the reply's data is parsed as a list of HHSHospitalBean.
 */
package com.quabetor.task;

import com.quabetor.wapi.bean.HHSHospitalBean;

import java.util.List;

/**
 * The hospitals whose name holds a keyword.
 */
public class SearchHospitalTask extends HHSTask<List<HHSHospitalBean>> {

	public SearchHospitalTask(String keyWord) {
		super("hospitals/search?keyWord=" + encode(keyWord), null, HHSHospitalBean.class, true);
	}

	/**
	 * Form-encodes the keyword for the query, e.g. a space becomes "+". UTF-8 must exist on every
	 * Java platform, so the checked exception is rethrown unchecked.
	 */
	private static String encode(String text) {
		try {
			return java.net.URLEncoder.encode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
