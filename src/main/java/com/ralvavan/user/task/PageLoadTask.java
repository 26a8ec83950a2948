/*
 * Fetches one page of a knowledge category's items as a list, using the base class's GET path.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

import java.util.ArrayList;

/**
 * One page of a knowledge category's items.
 */
public class PageLoadTask extends AsyncRequestTask<ArrayList<KnowlegeBean>> {

	public PageLoadTask(int page, int categoryId) {
		// The TypeToken keeps the element type, so Gson builds KnowlegeBean items rather than
		// generic maps.
		super(CMS_SERVER + "knowledge/list?page=" + page + "&categoryId=" + categoryId,
				new TypeToken<ArrayList<KnowlegeBean>>() {}.getType());
	}
}
