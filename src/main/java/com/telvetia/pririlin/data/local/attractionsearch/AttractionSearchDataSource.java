/*
 * Declares callback-based storage for attraction search results keyed by city, search keyword and
 * maximum distance, with a timestamp supplied on add. Besides reading, adding and deleting a saved
 * result, it offers a lookup and a replacement of one point of interest by id. Those two reuse the
 * callback types of AttractionsMapDataSource, so callers can share handlers with the map store.
 */
package com.telvetia.pririlin.data.local.attractionsearch;

import androidx.annotation.NonNull;

import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

public interface AttractionSearchDataSource {

        interface GetAttractionsSearchCallback {

                void onAttractionsSearchLoaded(String attractions, String cityid, int count);

                void onDataNotAvailable();

                void onAttractionsSearchSaved();
        }

        interface DeleteAttractionsSearchCallback {

                void onAttractionsSearchDeleted();

                void onError();
        }

        void getAttractionSearchData(@NonNull GetAttractionsSearchCallback getAttractionsCallback,
                                     String cityId, String keyword, String distance);

        void addAttractionSearchData(@NonNull GetAttractionsSearchCallback getAttractionsCallback,
                                     String attractions, String cityId, String keyword,
                                     String maxDistance, String timestamp);

        void deleteAttractionSearchData(@NonNull DeleteAttractionsSearchCallback deleteAttractionsCallback,
                                        String cityId, String keyword, String distance);

        /**
         * Takes only a city and a POI id, with no keyword or distance, so it does not single out
         * one saved search.
         */
        void getAttractionFullMapData(@NonNull AttractionsMapDataSource.GetFullAttractionsMapCallback getFullAttractionsCallback,
                                      String cityId, int poiId);

        void updateAttractionMapDataForPoi(@NonNull AttractionsMapDataSource.updatedAttractionsMapForPoiCallback updateMapAttractionsCallback,
                                           String cityId, int poiId, String keyword, String maxDistance, AttractionResponse.PointOfInterest updatedData);
}
