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
        // Subtracting the device's raw offset shifts the local clock toward UTC before the city's
        // offset is added.
        currentTime[0] -= tz.getRawOffset();
        final long[] timeZoneOffet = {0};
        cityAutoSuggestDataSource.getCityTimeZone(new CityAutoSuggestDataSource.GetCityTimeZoneCallback() {
            @Override
            public void onTimeZoneLoaded(String cityId, String timeZone) {
                TimeZone timeZone1 = TimeZone.getTimeZone(timeZone);
                // getRawOffset ignores daylight saving, so during summer time the computed local
                // time can be an hour off.
                timeZoneOffet[0] = timeZone1.getRawOffset();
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
