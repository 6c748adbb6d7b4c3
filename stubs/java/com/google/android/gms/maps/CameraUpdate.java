// Stand-in for the Maps SDK's CameraUpdate (play-services-maps needs Google Play services on the device): the
// camera that a move leads to, worked out against the map's current camera and view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;
    private final int width;
    private final int height;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this(target, zoom, bounds, padding, 0, 0);
    }

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.width = width;
        this.height = height;
    }

    CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight, float density) {
        int width = this.width > 0 ? this.width : mapWidth;
        int height = this.height > 0 ? this.height : mapHeight;
        if (bounds == null) return CameraPosition.fromLatLngZoom(target, Float.isNaN(zoom) ? current.zoom : zoom);
        if (width == 0 || height == 0)
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) east += 1;
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double tile = Projection.TILE_DP * density;
        double fit = Math.min(Math.max(1, width - 2 * padding) / ((east - west) * tile),
                Math.max(1, height - 2 * padding) / ((south - north) * tile));
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        // The zoom is not capped here; on the Maps SDK the camera stays within the map's minimum
        // and maximum zoom levels, so very small bounds stop at the maximum.
        return CameraPosition.fromLatLngZoom(centre, (float) (Math.log(fit) / Math.log(2)));
    }
}
