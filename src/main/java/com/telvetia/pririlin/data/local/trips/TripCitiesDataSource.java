/*
 * Declares every read, save, update and delete operation on the cities that belong to trips. Each
 * TripCity is reached by trip id, or by trip id plus city id. Most operations report back through
 * a nested callback interface: a list, a String-keyed map, a city URL or a single city, or else
 * onDataNotAvailable or error. The save and per-trip delete calls take no callback.
 */
package com.telvetia.pririlin.data.local.trips;

import com.telvetia.pririlin.data.model.trips.TripCity;

import java.util.HashMap;
import java.util.List;

public interface TripCitiesDataSource {

    interface GetTripCitiesCallback {

        void onCitiesLoaded(List<TripCity> cityList);

        void onDataNotAvailable();
    }

    interface updateTripCitiesCallBack {

        void onCitiesUpdated();

        void error();
    }

    interface DeleteTripCitiesCallback {

        void onCitiesDeleted();

        void error();
    }

    interface GetTripCitiesMapCallback {

        void onCitiesLoaded(HashMap<String, TripCity> tripCityHashMap);

        void onDataNotAvailable();
    }


    /**
     * Carries back just one URL string for the city instead of a full TripCity.
     */
    interface GetTripCityUrlCallback {

        void onCityUrlLoaded(String cityUrl);

        void onDataNotAvailable();
    }

    interface HotelDetailsCitiesCallBack {

        void ongetCities(TripCity city);

        void error();
    }

    void getTripCities(GetTripCitiesCallback callback, String tripId);

    void getTripCitiesMap(GetTripCitiesMapCallback callback, String tripId);

    void getTripCityUrl(GetTripCityUrlCallback callback, String tripId, String cityId);

    void saveOrUpdateTripCity(List<TripCity> tripCityList);

    void saveTripCity(List<TripCity> cityList);

    void deleteTripCities(List<TripCity> tripCityList);

    void deleteAllTripCities(DeleteTripCitiesCallback callback);

    void deleteTrip(String tripId);

    void getAllTripDB(GetTripCitiesCallback callback);

    void getFutureTripDB(GetTripCitiesCallback callback);

    /**
     * Picks the trip by its id and passes both the new start date and the new end date.
     */
    void updateTripDB(updateTripCitiesCallBack callback, String tripId, String tripStartDate, String tripEndDate);

    void checkIfTripAvailable(GetTripCitiesCallback callback);

    void getAllTripData(GetTripCitiesCallback callback);

    /**
     * Picks the rows by the old start and end dates and passes only one new date, the start.
     */
    void updateTripStartEndDate(updateTripCitiesCallBack callback, String oldstartDate, String oldenDate, String newStartDate);

    /**
     * The result arrives through ongetCities as a single TripCity, not a list.
     */
    void getHotelCity(HotelDetailsCitiesCallBack callback, String tripId, String cityId);
}
