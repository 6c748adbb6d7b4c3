/*
 * Processes geofence transitions that arrive as JobIntentService work. onHandleWork turns the
 * Intent into a GeofencingEvent and logs a readable message then stops if the event reports an
 * error. For enter or dwell transitions it decodes each triggering geofence's request id into an
 * AppGeofence through getGeofenceTransitionInfo and checks its check-in value with DateUtils. The
 * two location-name helpers turn a latitude and longitude into a multi-line address and fall back
 * to null or the input text.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationAlertIntentService extends JobIntentService {

	private static final String IDENTIFIER = "LocationAlertIS";

	public LocationAlertIntentService() {
	}

	/**
	 * Only the three listed status codes get their own text; every other code maps to the generic
	 * "geofence error".
	 */
	private String getErrorString(int errorCode) {
		switch (errorCode) {
			case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
				return "Geofence not available";
			case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
				return "geofence too many_geofences";
			case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
				return "geofence too many pending_intents";
			default:
				return "geofence error";
		}
	}

	/**
	 * Splits each request id on "/" and reads tokens 0 to 4 by position, so "c/7/1.2/3.4/s9" gives
	 * checkIn "c", id "7", lat "1.2", lng "3.4" and sugId "s9". Tokens after the fifth are
	 * ignored. An id with fewer than five parts throws inside the try and that geofence is
	 * dropped, so the result can be shorter than the input or empty.
	 */
	private List<AppGeofence> getGeofenceTransitionInfo(List<Geofence> triggeredGeofences) {
		List<AppGeofence> triggeringGeofencesList = new ArrayList<>();
		for (Geofence geofence : triggeredGeofences) {
			try {
				// request id is built as checkIn/id/lat/lng/sugId
				String requestId = geofence.getRequestId();
				String[] tokens = requestId.split("/");
				AppGeofence dummyGeofence = new AppGeofence();
				dummyGeofence.setCheckIn(tokens[0]);
				dummyGeofence.setId(tokens[1]);
				dummyGeofence.setLat(tokens[2]);
				dummyGeofence.setLng(tokens[3]);
				dummyGeofence.setSugId(tokens[4]);
				dummyGeofence.setRequestId(geofence.getRequestId());
				triggeringGeofencesList.add(dummyGeofence);
			} catch (Exception e) {
				continue;
			}
		}
		return triggeringGeofencesList;
	}

	/**
	 * Geocodes only input that splits on " /" into exactly two parts; any other shape, or a lookup
	 * that yields null, returns the input unchanged.
	 */
	private String getLocationName(String location) {
		String[] lat_long = location.split(" /");
		String locationName = null;
		if(null != lat_long && lat_long.length == 2) {
				locationName = getLocationNameGeocoder(Double.parseDouble(lat_long[0]), Double.parseDouble(lat_long[1]));
		}
		if (null != locationName) {
			return locationName;
		} else {
			return location;
		}
	}

	private String getLocationNameGeocoder(double latitude, double longitude) {
		String locationName = null;
		Geocoder geocoder;
		List<Address> addresses = null;
		geocoder = new Geocoder(this, Locale.getDefault());
		try {
			addresses = geocoder.getFromLocation(latitude, longitude, 1);
		} catch (Exception e) {
			Logr.e("Error in getting location name for the location- " + e.getMessage());
		}
		if (null != addresses && addresses.size() != 0) {
			Address address = addresses.get(0);
			ArrayList<String> addressFragments = new ArrayList<String>();
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				addressFragments.add(address.getAddressLine(i));
			}
			locationName = TextUtils.join(System.getProperty("line.separator"), addressFragments);
		}
		return locationName;
	}


	@Override
	protected void onHandleWork(Intent intent) {
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		geofencingEvent.hasError();
		if (geofencingEvent.hasError()) {
			String errorMessage = getErrorString(geofencingEvent.getErrorCode());
			Log.e(IDENTIFIER, errorMessage);
			return;
		}
		int transitionType = geofencingEvent.getGeofenceTransition();
		Log.i(IDENTIFIER, String.valueOf(transitionType));
		// Exit and any other transition types fall through without work.
		if (transitionType ==  Geofence.GEOFENCE_TRANSITION_ENTER || transitionType ==  Geofence.GEOFENCE_TRANSITION_DWELL) {
			List<AppGeofence> triggeringGeofences = getGeofenceTransitionInfo(geofencingEvent.getTriggeringGeofences());
			Log.i(IDENTIFIER, String.valueOf(transitionType) + " " + triggeringGeofences);
			for(AppGeofence geofence: triggeringGeofences){
				// A check-in within one day skips to the next geofence; the null checks guard list
				// entries, though getGeofenceTransitionInfo never adds null.
				if(geofence != null && DateUtils.isUpcomingWithinOneDay(geofence.getCheckIn())){
					continue;
				}
				if(geofence != null){
					DateUtils.isUpcoming(geofence.getCheckIn());
				}
			}
		}
	}

}
