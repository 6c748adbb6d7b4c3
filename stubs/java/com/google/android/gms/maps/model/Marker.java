// Stand-in for the Maps SDK's Marker (play-services-maps needs Google Play services on the device): the marker's
// state, which the map shows; the map hears of each change that shows and of the removal.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final Consumer<Marker> changed;
    private final Consumer<Marker> removed;
    private LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private float zIndex;
    private boolean infoWindowShown;

    /** Made by the map (not in the Maps API). */
    public Marker(MarkerOptions options, Consumer<Marker> changed, Consumer<Marker> removed) {
        this.changed = changed;
        this.removed = removed;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        // MarkerOptions.flat is not carried over, so a flat marker is treated like any other here,
        // unlike the Maps SDK, where a flat marker lies on the map and turns with it.
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        changed.accept(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        changed.accept(this);
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.accept(this);
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed.accept(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed.accept(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed.accept(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed.accept(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed.accept(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed.accept(this);
    }

    // ---- for the map's view (not in the Maps API)

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
