package com.ralvavan.user.fragment.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.utils.AlgorithmUtil;

/**
 * On each notifyAction broadcast, reloads the stored sugar values into the list and replays the
 * algorithm history.
 */
public class DeviceControlFragment$NotifyDeviceActivityReceiver extends BroadcastReceiver {
	final DeviceControlFragment fragment;

	public DeviceControlFragment$NotifyDeviceActivityReceiver(DeviceControlFragment f) {
		fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals(DeviceControlFragment.notifyAction)) {
			return;
		}

		fragment.sugarValues = DeviceDataManager
				.getInstance().getSugarValues();
		fragment.deviceAdapter.setData(fragment.sugarValues);
		AlgorithmUtil.getInstance().replayHistory();
	}

}
