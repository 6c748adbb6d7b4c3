package com.telvetia.pririlin.ui.trips.attractions;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

import java.util.Comparator;

/**
 * Comparator to sort attractions list or array in order of distance
 */
public class SortbyPoiDistance implements Comparator<AttractionResponse.PointOfInterest> {
    // To sort attractions in ascending order of distance
    public int compare(AttractionResponse.PointOfInterest a, AttractionResponse.PointOfInterest b) {
        if (a.getDistance()!= null) {
            if (b.getDistance() != null) {
                // The distances are numeric strings. A value that will not parse throws
                // NumberFormatException, and an entry with no distance sorts after the others.
                return Double.compare(Double.parseDouble(a.getDistance()),(Double.parseDouble(b.getDistance())));
            }
            return -1;
        }
        return b.getDistance() == null ? 0 : 1;
    }
}
