// Stand-in for the Maps SDK's PolygonOptions (play-services-maps needs Google Play services on the device).
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only points and stroke colour; the SDK also offers fillColor.
 */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int strokeColor = Color.BLACK;

    public PolygonOptions() {
    }

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
