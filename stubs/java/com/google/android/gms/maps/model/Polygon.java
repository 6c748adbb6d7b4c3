// Stand-in for the Maps SDK's Polygon (play-services-maps needs Google Play services on the device): kept by the map
// until removed, not drawn.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Polygon {
    private final PolygonOptions options;
    private final Consumer<Object> removed;

    /** Made by the map, which hears of the removal (not in the Maps API). */
    public Polygon(PolygonOptions options, Consumer<Object> removed) {
        this.options = options;
        this.removed = removed;
    }

    public void remove() {
        removed.accept(this);
    }
}
