// Stand-in for the Maps SDK's CircleOptions (play-services-maps needs Google Play services on the device).
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Setters only store values; the SDK class also offers getters such as getRadius, absent here.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 10;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
