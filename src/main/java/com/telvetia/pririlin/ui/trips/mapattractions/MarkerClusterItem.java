package com.telvetia.pririlin.ui.trips.mapattractions;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One map point; the snippet holds the point of interest as JSON, which the renderer reads back.
 */
public class MarkerClusterItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;

    /**
     * The title is the marker title. The snippet must be the point of interest as JSON, because
     * clicks parse it back.
     */
    public MarkerClusterItem(LatLng position, String title, String snippet) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
