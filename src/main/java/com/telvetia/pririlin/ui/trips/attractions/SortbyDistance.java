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
                // The difference is rounded to a whole number, so places less than 0.5 apart
                // compare as equal (100.4 vs 100.0 gives 0). If either distance is null, the
                // result is 0.
                return (int) Math.round((a.distance_from_city_center) - (b.distance_from_city_center));
            }
        }
        return 0;
    }
}
