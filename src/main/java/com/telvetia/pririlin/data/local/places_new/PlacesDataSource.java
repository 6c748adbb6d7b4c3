/*
 * Defines the storage contract for attraction places, in which every operation hands its outcome
 * to a callback instead of returning it. Fetches deliver lists of PlacesResponse.Places, a batch
 * add tags all given places with one trip id and one city id, and each callback pairs a success
 * method with an error or no-data method.
 */
package com.telvetia.pririlin.data.local.places_new;

import com.telvetia.pririlin.data.model.trips.PlacesResponse;
import com.telvetia.pririlin.ui.trips.attractions.PlacesRes;

import java.util.ArrayList;

public interface PlacesDataSource {

    /**
     * Shared by getAllPlaces and getPlace, so even a single place arrives as a list.
     */
    interface GetPlacesCallback {
        void onPlacesLoaded(ArrayList<PlacesResponse.Places> places);
        void onDataNotAvailable();
    }

    interface GetPlacesFromGetBookingResponseCallback {
        void onPlacesLoaded(ArrayList<PlacesRes> places);
        void onDataNotAvailable();
    }

    interface AddPlacesCallback {
        void onPlacesAdded();
        void onError();
    }

    interface updatePlacesCallback {
        void onUpdatePlaces();
        void onError();
    }

    interface DeletePlacesCallback {
        void onPLacesDeleted();
        void onError();
    }

    void getAllPlaces(GetPlacesCallback callback);

    void getPlace(GetPlacesCallback callback, String placeId);

    void addAllPlace(PlacesDataSource.AddPlacesCallback callback, ArrayList<PlacesResponse.Places> places, String id_trip, String cityId);

    void updatePlace(PlacesDataSource.updatePlacesCallback callback, ArrayList<PlacesResponse.Places> places);

    void deletePlace(PlacesDataSource.DeletePlacesCallback callback, String placeId);

    void deleteAllPlaces();

}
