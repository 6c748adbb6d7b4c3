/*
 * Receiver that calls RootUtils.scheduleJob with the context on every broadcast it gets, whatever
 * the intent's action.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.utils.RootUtils;

public class BootBroadcast extends BroadcastReceiver {

    public static final int JOB_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        RootUtils.scheduleJob(context);
    }
}
