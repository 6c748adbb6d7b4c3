// Stand-in for the Maps SDK's CameraPosition (play-services-maps needs Google Play services on the device): the
// stand-in map is neither tilted nor turned, so a camera is its target and zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
