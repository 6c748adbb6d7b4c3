/*
 * Contract for a per-city weather cache. A city is found by auto-suggest id, city id or
 * coordinates, and the get, add and update operations each report through their own callback type.
 */
package com.telvetia.pririlin.data.local.weather;

import com.telvetia.pririlin.data.model.trips.WeatherResponse;

public interface WeatherDataSource {

    interface GetWeatherCallback {
        void onWeatherLoaded(WeatherResponse weatherResponse);

        void onDataNotAvailable();
    }

    interface GetResponseWeatherCallback {
        /**
         * Receives the cached response as raw JSON text plus the stored time string, leaving
         * parsing and any expiry check to the caller.
         */
        void onWeatherResponseLoaded(String weatherResponseString, String time);

        void onDataNotAvailable();
    }

    interface GetUpdatedResponseWeatherCallback {
        void onWeatherResponseUpdated();
        void onDataNotAvailable();
    }

    /**
     * Only one of the three keys is used for the lookup; the local implementation prefers
     * cityAutoSuggestId, then cityId, then the coordinate pair.
     */
    void getWeatherData(GetResponseWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, String cityAutoSuggestId);

    void addWeatherData(GetWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, WeatherResponse weatherResponse, String cityAutoSuggestId);

    void updateWeatherData(GetUpdatedResponseWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, WeatherResponse weatherResponse, String cityAutoSuggestId);

    interface GetWeatherDeleteCallback {
        void onDataDeleted();
    }

    void deleteWeatherData();
}
