/*
 * Keeps the Context it is built with; removeUpcomingAlerts builds a UserPreference only when the
 * context passed to it is not null.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.Context;

import com.telvetia.pririlin.data.prefs.UserPreference;

public class UpcomingGeofenceAlert {
	private Context context;

	public UpcomingGeofenceAlert(Context context){
		this.context = context;
	}

	public void removeUpcomingAlerts(Context context){
		if(context != null) {
 			UserPreference pref = new UserPreference(context);
		}
	}

	public void setUpcomingAlert(AppGeofence appGeofence) {
	}
}
