/*
 * Declares callback-based operations on a store of attraction data keyed by city and hotel
 * latitude and longitude. The full list travels as a single string, while the single-item read and
 * the update work on one AttractionResponse.PointOfInterest picked by an integer id.
 */
package com.telvetia.pririlin.data.local.attractions;

import androidx.annotation.NonNull;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

public interface AttractionsDataSource {

        interface GetAttractionsCallback {

                void onAttractionsLoaded(String attractions, String cityid);

                void onDataNotAvailable();

                void onAttractionsSaved();
        }

        /**
         * Unlike the map variant, this callback has no onError, so a single-item lookup can only
         * be reported as loaded, not available or lacking POI data.
         */
        interface GetSinglePOIAttractionsCallback {

                void onAttractionsLoaded(AttractionResponse.PointOfInterest attractions, String id);

                void onDataNotAvailable();

                void onNOPOIDataAvailable();

        }

        interface DeleteAttractionsCallback {

                void onAttractionsDeleted();

                void onError();
        }

        interface UpdateAttractionsCallback {

                void onAttractionsLoaded(AttractionResponse.PointOfInterest attractions, String id);

                void onDataNotAvailable();

                void onError();
        }

        void getAttractionData(@NonNull GetAttractionsCallback getAttractionsCallback,
                               String cityId, String hotelLat, String hotelLong);

        void getAttractionFullData(@NonNull GetSinglePOIAttractionsCallback getFlightsCallback,
                                   String cityId, String hotelLat, String hotelLong, int poi);

        void addAttractionData(@NonNull GetAttractionsCallback getAttractionsCallback,
                               String attractions, String cityId, String hotelLat, String hotelLong);

        void updateAttractionData(@NonNull UpdateAttractionsCallback updateAttractionsCallback, AttractionResponse.PointOfInterest data,
                                 String cityId, String hotelLat, String hotelLong, int poiId);

        /**
         * Deletion takes no city or position, unlike every other operation here.
         */
        void deleteAttractionData(@NonNull DeleteAttractionsCallback deleteAttractionsCallback);
}
