// Stand-in for the Maps SDK's PolylineOptions (play-services-maps needs Google Play services on the device).
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores points, colour and width only; the SDK class also exposes getters.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = Color.BLACK;
    private float width = 10;

    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}
