// Stand-in for the Maps SDK's VisibleRegion (play-services-maps needs Google Play services on the device): the stand-in
// map is never tilted, so the region shown is its bounds.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
