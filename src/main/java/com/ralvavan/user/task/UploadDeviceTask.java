package com.ralvavan.user.task;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.wapi.bean.DeviceBean;

/**
 * A reference value entered on the sensor, to the server.
 */
public class UploadDeviceTask extends AsyncRequestTask<RetError> {

	public UploadDeviceTask(DeviceBean device) {
		super(APP_SERVER + "device/cb?userId=" + UserManager.getInstance().getUserId(), device, RetError.class);
	}
}
