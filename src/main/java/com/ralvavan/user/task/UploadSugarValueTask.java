/*
 * Sends one SugarValueBean as JSON and reads the reply as a RetError.
 */
package com.ralvavan.user.task;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.wapi.bean.SugarValueBean;

/**
 * A blood-glucose value, to the server.
 */
public class UploadSugarValueTask extends AsyncRequestTask<RetError> {

	public UploadSugarValueTask(SugarValueBean value) {
		// A non-null body makes the base send a POST; the user id, read once here, goes in the
		// query.
		super(APP_SERVER + "sugar?userId=" + UserManager.getInstance().getUserId(), value, RetError.class);
	}
}
