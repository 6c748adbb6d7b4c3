package com.telvetia.pririlin.ui.trips.attractions;

import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;

import java.util.Comparator;

/**
 * Comparator to sort places list or array in order of distance from the city center
 */
public class SortbyDistance implements Comparator<PlaceSearchResponse.PointOfInterest> {
    // To sort places in ascending order of distance
    public int compare(PlaceSearchResponse.PointOfInterest a, PlaceSearchResponse.PointOfInterest b) {
        if (a.distance_from_city_center != null) {
            if (b.distance_from_city_center != null) {
                // The distances are compared exactly, so any difference orders the places
                // (100.4 sorts after 100.0). If either distance is null, the
                // result is 0.
                return Double.compare(a.distance_from_city_center, b.distance_from_city_center);
            }
        }
        return 0;
    }
}
