package com.ralvavan.user.task;

import com.ralvavan.user.wapi.bean.KnowlegeBean;

/**
 * Counts a play of the video and answers the video with its play count.
 */
public class GetVideoInfoTask extends AsyncRequestTask<KnowlegeBean> {

	public GetVideoInfoTask(int id) {
		super(CMS_SERVER + "video/info?id=" + id, KnowlegeBean.class);
	}
}
