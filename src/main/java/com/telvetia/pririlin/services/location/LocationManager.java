package com.telvetia.pririlin.services.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known position from the platform location service, and the place the
 * geocoder names for it. Without location permission or a fix, there is no position: the
 * coordinates are 0 and the place texts are empty.
 */
public class LocationManager {
    private final Context context;
    private final Location location;

    public LocationManager(Context context) {
        this.context = context;
        // The position is read once here and reused. A fresh position needs a new instance.
        this.location = lastKnownLocation();
    }

    private Location lastKnownLocation() {
        // Either permission is enough. With neither, there is no position and every getter falls
        // back.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked. The newest fix by time wins, whatever its accuracy.
        for (String provider : manager.getProviders(true)) {
            Location candidate = manager.getLastKnownLocation(provider);
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        return best;
    }

    private Address address() {
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Geocoding runs again on each getCityAndCountry and getCountryCode call, with no
            // caching. It waits for the geocoder to answer.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        // 0 is also a real coordinate. Use getLocation() to tell a missing position from one on
        // the equator or prime meridian.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /** "City, Country" of the last known position, or "" when it is unknown. */
    public String getCityAndCountry() {
        Address address = address();
        if (address == null) {
            return "";
        }
        String city = address.getLocality() == null ? "" : address.getLocality();
        String country = address.getCountryName() == null ? "" : address.getCountryName();
        // Joins with a comma only when both parts exist. "Paris" and "France" give "Paris,
        // France"; "Paris" and "" give "Paris".
        return city.isEmpty() || country.isEmpty() ? city + country : city + ", " + country;
    }

    /** ISO country code of the last known position, or "" when it is unknown. */
    public String getCountryCode() {
        Address address = address();
        return address == null || address.getCountryCode() == null ? "" : address.getCountryCode();
    }
}
