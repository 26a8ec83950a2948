/*
 * Fetches one page of a category's videos as a list, using the base class's GET path.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.KnowlegeBean;

import java.util.ArrayList;

/**
 * One page of a video category's videos.
 */
public class GetVideoListTask extends AsyncRequestTask<ArrayList<KnowlegeBean>> {

	public GetVideoListTask(int pageNo, int categoryId) {
		// The TypeToken keeps the element type, so Gson builds KnowlegeBean items rather than
		// generic maps.
		super(CMS_SERVER + "video/list?page=" + pageNo + "&categoryId=" + categoryId,
				new TypeToken<ArrayList<KnowlegeBean>>() {}.getType());
	}
}
