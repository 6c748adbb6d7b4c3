package com.telvetia.pririlin.ui.trips.attractions;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

import java.util.Comparator;

/**
 * Comparator to sort attractions list or array in order of Rating
 */
public class SortbyPoiPopular implements Comparator<AttractionResponse.PointOfInterest> {
    // To sort attraction in descending order of Rating
    public int compare(AttractionResponse.PointOfInterest a, AttractionResponse.PointOfInterest b) {
        if (a.getRating() != null) {
            if (b.getRating() != null) {
                // Negating the result gives descending order, so 4.5 sorts before 3.0. An entry
                // with no rating sorts after the others.
                return -Double.compare(Double.parseDouble(a.getRating()),(Double.parseDouble(b.getRating())));
            }
            return -1;
        }
        return b.getRating() == null ? 0 : 1;
    }
}
