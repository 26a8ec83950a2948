/*
 * Fetches one video by id from the CMS server, parsed into a KnowlegeBean.
 */
package com.ralvavan.user.task;

import com.ralvavan.user.wapi.bean.KnowlegeBean;

/**
 * One video.
 */
public class GetVideoDetailTask extends AsyncRequestTask<KnowlegeBean> {

	public GetVideoDetailTask(int id) {
		super(CMS_SERVER + "video/detail?id=" + id, KnowlegeBean.class);
	}
}
