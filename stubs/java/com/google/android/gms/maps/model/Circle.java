// Stand-in for the Maps SDK's Circle (play-services-maps needs Google Play services on the device): kept by the map,
// not drawn.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    /** Made by the map (not in the Maps API). */
    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }
}
