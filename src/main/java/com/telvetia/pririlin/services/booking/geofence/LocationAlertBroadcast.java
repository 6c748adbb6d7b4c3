/*
 * Receiver targeted by GeofenceMonitor's shared PendingIntent for geofence transitions. onReceive
 * has an empty body, so delivered transitions cause no action here.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Use To listen to Location Alerts
 */
public class LocationAlertBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
