// Stand-in for the Maps SDK's LatLngBounds (play-services-maps needs Google Play services on the device): a
// latitude range and an eastward longitude range, which crosses the 180th meridian when west > east.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude)
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > " + northeast.latitude + ")");
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && inLongitudes(southwest.longitude, northeast.longitude, point.longitude);
    }

    /** The smallest bounds holding these and the point: the longitude range grows on the nearer side. */
    public LatLngBounds including(LatLng point) {
        Builder builder = new Builder();
        builder.south = Math.min(southwest.latitude, point.latitude);
        builder.north = Math.max(northeast.latitude, point.latitude);
        builder.west = southwest.longitude;
        builder.east = northeast.longitude;
        builder.extend(point.longitude);
        return builder.build();
    }

    public LatLng getCenter() {
        double east = northeast.longitude;
        if (east < southwest.longitude) east += 360;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + east) / 2);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    private static boolean inLongitudes(double west, double east, double longitude) {
        return west <= east ? west <= longitude && longitude <= east : west <= longitude || longitude <= east;
    }

    private static double eastward(double from, double to) {
        return ((to - from) % 360 + 360) % 360;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            if (Double.isNaN(west)) west = east = point.longitude;
            else extend(point.longitude);
            return this;
        }

        private void extend(double longitude) {
            if (inLongitudes(west, east, longitude)) return;
            if (eastward(east, longitude) < eastward(longitude, west)) east = longitude;
            else west = longitude;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
