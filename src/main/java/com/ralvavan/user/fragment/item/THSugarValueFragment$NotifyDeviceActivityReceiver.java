package com.ralvavan.user.fragment.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.utils.DateUtil;

/**
 * Clears the fragment's chart data when the device notification arrives, so the next load starts
 * from empty lists.
 */
public class THSugarValueFragment$NotifyDeviceActivityReceiver extends BroadcastReceiver {
    final THSugarValueFragment fragment;

    public THSugarValueFragment$NotifyDeviceActivityReceiver(THSugarValueFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fills in the start time if the fragment had none during view setup. currentTime is set
        // only once a start time exists.
        if (fragment.baseTimeText == null) {
            fragment.baseTimeText = DeviceConnectionManager.getStartTime();
            if (fragment.baseTimeText != null) {
                fragment.currentTime = DateUtil.getInstance().parseDate(fragment.baseTimeText, "yyyy-MM-dd HH:mm:ss");
                fragment.calendar.setTime(fragment.currentTime);
            }
        }
        // The filter admits only notifyAction, so this runs on every delivery registered through
        // registerNotifyReceiver.
        if (intent.getAction().equals(THSugarValueFragment.notifyAction)) {
            fragment.rawValues.clear();
            fragment.bottomLabels.clear();
            fragment.glucoseValues.clear();
            fragment.valueList.clear();
            DeviceControlFragment.getInstance().finishMeasure();
        }
    }
}
