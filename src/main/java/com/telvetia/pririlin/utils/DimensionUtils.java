/*
 * Converts dp to pixels using the display density, and measures the great-circle distance between
 * two coordinates.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;

public final class DimensionUtils {
    private static final int EARTH_RADIUS_KM = 6371;

    private DimensionUtils() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Dp as whole pixels for paddings and margins; negative values stay negative.
     */
    public static int getRealPadding(Context context, int dp) {
        // Math.round rounds halves up, so 2.5 px becomes 3.
        return Math.round(convertDpToPixel(dp, context));
    }

    /**
     * Great-circle (haversine) distance between two points, in meters.
     */
    public static double getDistanceFromLatLonInMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // Here a is the squared half-chord between the points and c is the central angle in
        // radians. One degree of latitude gives c ≈ 0.01745, which is about 111195 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS_KM * c * 1000;
    }
}
