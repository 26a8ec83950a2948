/*
 * Runs the base GET, turns a failed request into a NETWORK result and, on success, stores the
 * reply's userId and token before the listener runs.
 */
package com.ralvavan.user.task;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.DataModule;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.utils.DDResult;

/**
 * The signed-in user's chat account and token, kept in DataModule.
 */
public class GetRongYunTokenTask extends AsyncRequestTask<DDResult> {

	public GetRongYunTokenTask() {
		// The user id is read once, when the task is built.
		super(APP_SERVER + "chat/token?userId=" + UserManager.getInstance().getUserId(), DDResult.class);
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result = super.doInBackground(params);
		// The base answers null for any failure, so the listener never sees null from this task.
		if (result == null) {
			return new DDResult(RetError.NETWORK);
		}
		if (result.getError() == RetError.NONE) {
			// This runs on the worker thread, so DataModule holds the token before onPostExecute
			// calls the listener.
			DataModule.getInstance().setRongYun(result.getData().get("userId"), result.getData().get("token"));
		}
		return result;
	}
}
