/*
 * Fetches the knowledge categories from the CMS server as a list; a failed request hands the
 * listener null.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.KnowledgeCategoryBean;

import java.util.ArrayList;

/**
 * The categories of the knowledge library.
 */
public class KnowledgeCategoryTask extends AsyncRequestTask<ArrayList<KnowledgeCategoryBean>> {

	public KnowledgeCategoryTask() {
		// The TypeToken keeps the element type for Gson.
		super(CMS_SERVER + "knowledge/categories", new TypeToken<ArrayList<KnowledgeCategoryBean>>() {}.getType());
	}
}
