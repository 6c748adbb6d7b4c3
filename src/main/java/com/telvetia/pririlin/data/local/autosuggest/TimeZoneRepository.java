package com.telvetia.pririlin.data.local.autosuggest;

import com.telvetia.pririlin.utils.config.Constants;

import java.util.TimeZone;

public class TimeZoneRepository {

    private CityAutoSuggestDataSource cityAutoSuggestDataSource;

    public TimeZoneRepository(CityAutoSuggestDataSource cityAutoSuggestDataSource) {
        this.cityAutoSuggestDataSource = cityAutoSuggestDataSource;
    }

    public void getTimeZone(String cityId, TimeZoneFetchCallback callback) {
        // These arrays give the anonymous callback a mutable holder for values it updates.
        final long[] currentTime = {Constants.getSystemTimeMillis()};
        TimeZone tz = TimeZone.getDefault();
        // Subtracting the device's offset, daylight saving included like the city's below, shifts
        // the local clock toward UTC before the city's offset is added.
        currentTime[0] -= tz.getOffset(currentTime[0]);
        final long[] timeZoneOffet = {0};
        cityAutoSuggestDataSource.getCityTimeZone(new CityAutoSuggestDataSource.GetCityTimeZoneCallback() {
            @Override
            public void onTimeZoneLoaded(String cityId, String timeZone) {
                TimeZone cityTimeZone = TimeZone.getTimeZone(timeZone);
                // getOffset includes any daylight saving in effect at the current instant.
                timeZoneOffet[0] = cityTimeZone.getOffset(Constants.getSystemTimeMillis());
                currentTime[0] += timeZoneOffet[0];
                callback.onTimezoneFetch(currentTime,timeZoneOffet);
            }

            // With no data the callback is never called, so the caller gets no answer.
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onError() {

            }
        }, cityId);
    }

    public interface TimeZoneFetchCallback {
        void onTimezoneFetch(long[] currentTime, long[] timeZoneOffet);
    }
}
