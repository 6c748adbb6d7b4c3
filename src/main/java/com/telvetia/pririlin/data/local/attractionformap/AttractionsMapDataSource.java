/*
 * Declares a store of attraction data kept per city and hotel position, where every operation
 * reports its outcome through a callback instead of a return value. Reads come in two shapes: the
 * whole list as one string with a count, or a single point of interest picked by an integer id.
 * Updates exist both for the whole string and for one point of interest, and deletion takes only a
 * callback.
 */
package com.telvetia.pririlin.data.local.attractionformap;

import androidx.annotation.NonNull;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

public interface AttractionsMapDataSource {

        interface GetAttractionsMapCallback {

                void onAttractionsMapLoaded(String attractions, String cityid, int count);

                void onDataNotAvailable();

                void onAttractionsMapSaved();
        }

        interface GetFullAttractionsMapCallback {

                void onAttractionsMapLoaded(AttractionResponse.PointOfInterest attractions, String id);

                void onDataNotAvailable();

                /**
                 * Separate from onDataNotAvailable, this gives callers a third outcome besides
                 * loaded and not available, while onError is a fourth.
                 */
                void onNOPOIDataAvailable();

                void onError();
        }

        interface DeleteAttractionsMapCallback {

                void onAttractionsMapDeleted();

                void onError();
        }

        interface updatedAttractionsMapCallback {

                void onAttractionsMapUpdated(String fullResponse, String cityId);

                void onError();
        }

        interface updatedAttractionsMapForPoiCallback {

                void onAttractionsMapUpdated(AttractionResponse.PointOfInterest attractions, String id);

                void onDataNotAvailable();

                void onError();
        }

        void getAttractionMapData(@NonNull GetAttractionsMapCallback getAttractionsCallback,
                                  String cityId, String hotelLat, String hotelLong);

        void getAttractionFullMapData(@NonNull GetFullAttractionsMapCallback getFullAttractionsCallback,
                                  String cityId, String hotelLat, String hotelLong, int poiId);

        void addAttractionMapData(@NonNull GetAttractionsMapCallback getAttractionsCallback,
                                     String attractions, String cityId, String hotelLat, String hotelLong);

        void updateAttractionMapData(@NonNull updatedAttractionsMapCallback updateAttractionsCallback,
                                     String attractions, boolean max);

        /**
         * Unlike the other operations, this one takes no callback, so a caller gets no report of
         * its outcome.
         */
        void updateAttractionMapDataFromSearch(String attractions, int poi, AttractionResponse.PointOfInterest updatedData);

        void updateAttractionMapDataForPoi(@NonNull updatedAttractionsMapForPoiCallback updateMapAttractionsCallback,
                                           String cityId, int poiId, String hotelLat, String hotelLong, AttractionResponse.PointOfInterest updatedData);

        void deleteAttractionMapData(@NonNull DeleteAttractionsMapCallback deleteAttractionsCallback);
}
