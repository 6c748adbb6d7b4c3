/*
 * Broadcast receiver with a public no-argument constructor, so the system can create it by class
 * name.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpcomingGeofenceBroadcast extends BroadcastReceiver {
  public UpcomingGeofenceBroadcast() {}

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
