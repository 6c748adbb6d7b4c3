package com.telvetia.pririlin.services.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.telvetia.pririlin.PririLinApplication;

/**
 * Keeps the latest position in {@link #currenLocation} for the screens that read it on Android 8
 * and later. Created once location permission is granted: it starts from the last known position
 * and then follows the platform's location updates.
 */
public class LocationOreo implements LocationListener {
    private static final long MIN_TIME_MS = 60 * 1000L;
    private static final float MIN_DISTANCE_M = 100f;

    public static Location currenLocation;

    @SuppressLint("MissingPermission")
    public LocationOreo() {
        Context context = PririLinApplication.getInstance();
        Location last = new LocationManager(context).getLocation();
        if (last != null) {
            currenLocation = last;
        }
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
        }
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
