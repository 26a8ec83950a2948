package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.JdMediaBean;

import java.util.ArrayList;

/**
 * The video home's groups, each a category with its first videos.
 */
public class GetJdMediaListTask extends AsyncRequestTask<ArrayList<JdMediaBean>> {

	public GetJdMediaListTask() {
		super(CMS_SERVER + "video/home", new TypeToken<ArrayList<JdMediaBean>>() {}.getType());
	}
}
