package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.BannerBean;

import java.util.ArrayList;

/**
 * The banners of a home page.
 */
public class GetIndexBannerTask extends AsyncRequestTask<ArrayList<BannerBean>> {

	/** Whose banners: the home page's or the video home's. */
	public enum BannerType {
		INDEX, VIDEO
	}

	public GetIndexBannerTask(BannerType type) {
		super(CMS_SERVER + "banners?type=" + type, new TypeToken<ArrayList<BannerBean>>() {}.getType());
	}
}
