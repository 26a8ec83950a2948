package com.ralvavan.user.task;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.wapi.bean.ElectUploadBean;

import java.util.List;

/**
 * The sensor's readings, with their glucose, to the server.
 */
public class UploadElectTask extends AsyncRequestTask<RetError> {

	public UploadElectTask(List<ElectUploadBean> readings) {
		super(APP_SERVER + "device/elect?userId=" + UserManager.getInstance().getUserId(), readings, RetError.class);
	}
}
