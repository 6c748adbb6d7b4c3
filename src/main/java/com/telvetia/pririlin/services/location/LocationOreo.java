package com.telvetia.pririlin.services.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.telvetia.pririlin.PririLinApplication;

/**
 * Keeps the latest position in {@link #currenLocation} for the screens and services that read it
 * on Android 8 and later. Its readers only read the field, so the class starts following the
 * position at its first use: from the last known position, then the platform's location updates.
 * Without location permission then, the LocationOreo made once it is granted follows it.
 */
public class LocationOreo implements LocationListener {
    /**
     * Updates arrive at most once a minute and only after moving at least 100 metres.
     */
    private static final long MIN_TIME_MS = 60 * 1000L;
    private static final float MIN_DISTANCE_M = 100f;

    /**
     * Null until a last known position or an update arrives.
     */
    public static Location currenLocation;
    private static boolean following;

    static {
        try {
            // Without permission, requestLocationUpdates throws SecurityException before following
            // is set. A later LocationOreo therefore tries to register again.
            new LocationOreo();
        } catch (SecurityException e) {
            // no location permission yet
        }
    }

    /** Refreshes the position from the last known one, and follows it unless a LocationOreo already does. */
    @SuppressLint("MissingPermission")
    public LocationOreo() {
        Context context = PririLinApplication.getInstance();
        Location last = new LocationManager(context).getLocation();
        if (last != null) {
            currenLocation = last;
        }
        // Only the first LocationOreo to register listens for updates. Later ones just refresh
        // currenLocation from the last known position.
        if (following) {
            return;
        }
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // Updates arrive on the main looper, so currenLocation changes on the main thread.
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
        }
        following = true;
    }

    @Override
    public void onLocationChanged(Location location) {
        currenLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
