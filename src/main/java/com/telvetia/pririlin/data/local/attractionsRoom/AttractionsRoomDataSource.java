/*
 * Declares a reduced, callback-based contract for attraction data: read the list string for a city
 * and hotel position, add one, or delete stored data. Every method is void, so results arrive only
 * through the callback methods.
 */
package com.telvetia.pririlin.data.local.attractionsRoom;

import androidx.annotation.NonNull;

public interface AttractionsRoomDataSource {

        interface GetAttractionsCallback {

                void onAttractionsLoaded(String attractions, String cityid);

                void onDataNotAvailable();

                void onAttractionsSaved();
        }

        interface DeleteAttractionsCallback {

                void onAttractionsDeleted();

                void onError();
        }

        void getAttractionData(@NonNull GetAttractionsCallback getAttractionsCallback,
                               String cityId, String hotelLat, String hotelLong);

        void addAttractionData(@NonNull GetAttractionsCallback getAttractionsCallback,
                               String attractions, String cityId, String hotelLat, String hotelLong);

        void deleteAttractionData(@NonNull DeleteAttractionsCallback deleteAttractionsCallback);
}
