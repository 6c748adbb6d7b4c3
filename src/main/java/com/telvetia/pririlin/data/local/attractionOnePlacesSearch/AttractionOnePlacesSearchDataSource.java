/*
 * Defines a callback-based contract for one-place attraction search data: saving attractions for a
 * city and hotel position, deleting the stored data, and looking up one entry. Outcomes reach
 * GetAttractionsCallback or DeleteAttractionsCallback instead of return values.
 */
package com.telvetia.pririlin.data.local.attractionOnePlacesSearch;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;

public interface AttractionOnePlacesSearchDataSource {

    interface GetAttractionsCallback {

        void onAttractionsLoaded(PlacesOneSearchAttraction searchAttraction);
        void onAttractionsSaved();
        /**
         * Separate from onError: it signals an absent result, not a failure.
         */
        void onDataNotAvailable();

        void onError();
    }

    interface DeleteAttractionsCallback {

        void onAttractionsDeleted();

        void onError();
    }

    void addAttractionOnePlaceData(GetAttractionsCallback callback,
                                   String cityId,
                                   String attractions,
                                   String hotelLat, String hotelLong);
    void deleteAttractionOnePlacesData(DeleteAttractionsCallback callback);
    void getAttractionDataLite(GetAttractionsCallback callback, String searchKey, String attractions);

}
