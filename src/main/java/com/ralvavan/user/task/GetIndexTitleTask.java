package com.ralvavan.user.task;

import com.ralvavan.user.wapi.bean.BannerBean;

import java.util.ArrayList;

/**
 * One of the home page's title lists: its entries, and the title and icon of its header.
 */
public class GetIndexTitleTask extends AsyncRequestTask<GetIndexTitleTask.TitleList> {

	/** The home page's three title lists, top to bottom. */
	public enum TitleType {
		FIRST, SECOND, THIRD
	}

	public GetIndexTitleTask(TitleType type) {
		super(CMS_SERVER + "index/titles?type=" + type, TitleList.class);
	}

	public static class TitleList {
		public String title;
		public String icon;
		public ArrayList<BannerBean> list;
	}
}
