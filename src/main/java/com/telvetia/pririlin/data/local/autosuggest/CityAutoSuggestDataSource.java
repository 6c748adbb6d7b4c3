package com.telvetia.pririlin.data.local.autosuggest;

import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.data.model.trips.TripCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main entry point for accessing city autosuggest data.
 */
public interface CityAutoSuggestDataSource{

    /**
     * Callbacks to get city autoSuggests
     */
    interface GetAutoSuggestCallback{

        /**
         * if city auto suggests are loaded
         * @param flightAutoSuggest List of all the city autoSuggests.
         */
        void onAutoSuggestLoaded(List<CityAutoSuggest> flightAutoSuggest);

        /**
         * if country code for city is fetched from database
         *
         * @param countryCode 2 digit country code
         */
        void onCountryCodeLoaded(String countryCode);

        /**
         * if data is not available
         */
        void onDataNotAvailable();
    }

    /**
     * Callbacks to get cityAutoSuggest Lat/Long/CountryCode
     */
    interface GetLatLongCallback{
        /**
         * Called with the first non-empty latitude and longitude found for the id; the country
         * code falls back to "US" when no row matches.
         */
        void onlatlongLoaded(String cityLatitude,String cityLongitude, String cityCountryCode);
        /**
         * if data is not available
         */
        void onDataNotAvailable();
    }

    /**
     * Callbacks to get cityAutoSuggest Lat/Long/CountryCode from Multiple Cites
     */
    interface GetLatLongWithMultipleCities{

        /**
         * Receives the same list that was passed in, with latitude, longitude and country code set
         * on each city; a city with no row gets null coordinates and "US".
         */
        void onLatLongLoaded(ArrayList<TripCity> tripCities);

        /**
         * if data is not available
         */
        void onDataNotAvailable();
    }

    /**
     * Callbacks to get time zone of stored cities
     */
    interface GetCityTimeZoneCallback{

        /**
         * Called only with a non-empty zone id; cityId echoes the id that was queried.
         */
        void onTimeZoneLoaded(String cityId, String timeZone);

        /**
         * if data is not available
         */
        void onDataNotAvailable();
        /**
         * The local implementation never calls this; an empty or missing zone goes to
         * onDataNotAvailable.
         */
        void onError();
    }

    /**
     * Loads the city autoSuggests matching the query.
     * @param getAutoSuggestCallback receives the results
     * @param query text typed by the user
     * @param isSearchByCityHotel if true neighborhood suggestions are included as well
     */
    void getAllCityAutoSuggests(GetAutoSuggestCallback getAutoSuggestCallback,
                                String query, boolean isSearchByCityHotel);


    /**
     * Stores all cities.
     */
    void saveAllCities();

    /**
     * Save viewPort with cities
     *
     * @param cityDetails city id mapped to its viewport
     */
    void saveViewportsWithCities(HashMap<String,String> cityDetails);

    /**
     * Get count of records in database
     */
    int countRecords();

    /**
     * Looks up the stored time zone id for one city and reports it through the callback.
     */
    void getCityTimeZone(GetCityTimeZoneCallback getLatLongCallback, String id);

    /**
     * Reports the last matching row's coordinates and country code, or onDataNotAvailable when
     * either coordinate is missing or empty.
     */
    void getLatitudeLongitude(GetLatLongCallback getLatLongCallback, String id);

    /**
     * Reuses the autosuggest callback; only onCountryCodeLoaded or onDataNotAvailable is called.
     */
    void getCityCountryCode(CityAutoSuggestDataSource.GetAutoSuggestCallback getAutoSuggestCallback,
                            String id);

    /**
     * Removes every stored city autosuggest.
     */
    void deleteAllCityAutoSuggests();
}
