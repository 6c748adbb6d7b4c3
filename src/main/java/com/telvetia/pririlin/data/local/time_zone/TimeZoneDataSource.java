package com.telvetia.pririlin.data.local.time_zone;

/**
 * Main entry point for accessing the data in local database.
 */
public interface TimeZoneDataSource {

    // Returns the time zone found for a city, or reports that none is stored.
    interface GetCityTimeZoneCallback {

        /**
         * Receives the id the lookup was made with, paired with the stored zone text.
         */
        void onTimeZoneLoaded(String cityId, String timeZone);

        void onDataNotAvailable();

        void onError();
    }

    // Reports the result of saving a city time zone.
    interface SaveCityTimeZoneCallback{

        void onTimeZoneLoaded(String cityId, String timeZone);

        void onAlreadyPresentTimeZone(String cityId, String timeZone);

        void onError();
    }

    // Reports the result of deleting all stored time zones.
    interface DeleteTimeZoneCallBack{

        void onTimeZoneDelete();

        void onDataNotAvailable();

        void onError();
    }

    /**
     * Answers through exactly one callback method: loaded, not available, or error.
     */
    void getCityTimeZone( GetCityTimeZoneCallback callback, String id);

    void saveCityTimeZone(SaveCityTimeZoneCallback callback, String cityId, String timeZone);

    /**
     * Same write as saveCityTimeZone but failures are only printed, never reported.
     */
    void saveCityTimeZoneWithoutCallback(String cityId, String timeZone);

    /**
     * Removes every stored city zone, not just one city.
     */
    void deleteCityTimeZone(DeleteTimeZoneCallBack callback);
}
