package com.telvetia.pririlin.ui.trips.attractions;

import com.telvetia.pririlin.data.model.trips.PlacesResponse;

/**
 * A place of a booking's trip: the same shape as PlacesResponse.Places.
 */
public class PlacesRes extends PlacesResponse.Places {

    /**
     * Places is an inner class, so the super call needs an enclosing PlacesResponse; a fresh one
     * is made.
     */
    public PlacesRes() {
        new PlacesResponse().super();
    }
}
