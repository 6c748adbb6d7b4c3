// Stand-in for the Maps SDK's Polyline (play-services-maps needs Google Play services on the device): kept by the map,
// not drawn.
package com.google.android.gms.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    /** Made by the map (not in the Maps API). */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
