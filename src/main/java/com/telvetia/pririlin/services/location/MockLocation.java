package com.telvetia.pririlin.services.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.os.SystemClock;

/**
 * Feeds a chosen position to the device's GPS and network providers as test locations, for the
 * developer's location spoofing. It only works while this app is the selected mock location app.
 */
public class MockLocation {
    private static final String[] PROVIDERS = {android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER};
    private static MockLocation instance;
    private final android.location.LocationManager locationManager;

    private MockLocation(Context context) {
        locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized MockLocation getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            instance = new MockLocation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns false when the position does not parse or the app may not mock locations.
     */
    public boolean setMockLocation(String latitude, String longitude) {
        try {
            // A bad number throws NumberFormatException, an IllegalArgumentException, which the
            // catch below turns into false. A null string throws NullPointerException instead,
            // which is not caught here.
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            for (String provider : PROVIDERS) {
                // Providers the device lacks are skipped. So true can come back even when no
                // provider got the position.
                if (!locationManager.getAllProviders().contains(provider)
                        || locationManager.getProvider(provider) == null) {
                    continue;
                }
                // Declares a provider that needs no network, satellite or cell and costs nothing.
                // It supports altitude, speed and bearing, at low power and fine accuracy.
                locationManager.addTestProvider(provider, false, false, false, false, true, true, true,
                        Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                locationManager.setTestProviderEnabled(provider, true);
                Location location = new Location(provider);
                location.setLatitude(lat);
                location.setLongitude(lng);
                location.setAccuracy(1f);
                location.setTime(System.currentTimeMillis());
                // The time, elapsed realtime and accuracy make the location complete.
                // setTestProviderLocation rejects an incomplete one with IllegalArgumentException.
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                locationManager.setTestProviderLocation(provider, location);
            }
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public void removeMockLocations() {
        for (String provider : PROVIDERS) {
            // Each provider is removed on its own, so a failure on one does not stop removal of
            // the other.
            try {
                locationManager.removeTestProvider(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // not a test provider, or this app may not mock locations
            }
        }
    }
}
