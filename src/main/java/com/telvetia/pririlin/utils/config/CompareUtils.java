/*
 * Compares filter selections as sets of ids, so list order, repeated entries and unselected
 * entries make no difference, and a null list counts the same as one with nothing selected.
 * Sorting only applies the neighbourhood type's own ordering.
 */
package com.telvetia.pririlin.utils.config;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Neighbourhood;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells whether the filter selections differ from the ones last applied.
 */
public class CompareUtils {

    /**
     * True when the two lists select different amenities.
     */
    public static boolean compareAmenityList(List<Amenities> amenities, List<Amenities> oldAmenities) {
        // E.g. [A selected, B not] against [B not, A selected, A selected] gives {A} both times,
        // so the result is false.
        Set<String> selected = new HashSet<>();
        Set<String> oldSelected = new HashSet<>();
        if (amenities != null)
            for (Amenities amenity : amenities)
                if (amenity.getSelected()) selected.add(amenity.getAmentityId());
        if (oldAmenities != null)
            for (Amenities amenity : oldAmenities)
                if (amenity.getSelected()) oldSelected.add(amenity.getAmentityId());
        return !selected.equals(oldSelected);
    }

    /**
     * True when the two lists check different neighbourhoods.
     */
    public static boolean compareNeighbourhoods(List<Neighbourhood> neighbourhoods, List<Neighbourhood> oldNeighbourhoods) {
        return !checkedIds(neighbourhoods).equals(checkedIds(oldNeighbourhoods));
    }

    /**
     * Sorts in place, most hotels first.
     */
    public static void sortNeighborHoods(List<Neighbourhood> neighbourhoods) {
        // The order comes from Neighbourhood's compareTo; a null list throws NullPointerException
        // here.
        Collections.sort(neighbourhoods);
    }

    /**
     * A null list gives an empty set, matching the amenity method's handling of null.
     */
    private static Set<String> checkedIds(List<Neighbourhood> neighbourhoods) {
        Set<String> ids = new HashSet<>();
        if (neighbourhoods != null)
            for (Neighbourhood neighbourhood : neighbourhoods)
                if (neighbourhood.isChecked()) ids.add(neighbourhood.getId());
        return ids;
    }
}
