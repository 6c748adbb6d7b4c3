/*
 * Tracks one location's cached weather in a local store and reports whether it must be fetched
 * again. checkWeatherData records the request's coordinates, city, ISO code, autosuggest id and
 * callback in fields. It creates the WeatherLocalDataSource lazily from the first Context it gets
 * and asks it for the stored entry, reporting the outcome as two boolean flags.
 * saveUpdateWeatherData later writes a fresh WeatherResponse, updating the stored entry when
 * status is true and adding a new one otherwise. It needs checkWeatherData to have run first,
 * because that call creates the data source.
 */
package com.telvetia.pririlin.mvvm.repository.local;

import android.content.Context;

import com.telvetia.pririlin.data.local.weather.WeatherDataSource;
import com.telvetia.pririlin.data.local.weather.WeatherLocalDataSource;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

public final class WeatherLocalRepository {

    /**
     * Created on the first checkWeatherData call and reused afterwards; saveUpdateWeatherData
     * requires it to be set already, and its not-null check throws otherwise.
     */
    private WeatherLocalDataSource weatherLocalDataSource;

    private ClimateCallBack climateCallBack;

    /**
     * Latitude, longitude, city, autosuggest id and ISO code keep these defaults until
     * checkWeatherData overwrites them with each request's values; they stay strings exactly as
     * passed in and are never parsed here.
     */
    private String latitude = "0.0";

    private String longitude = "0.0";

    private String cityName = "";

    private String autosuggestId = "0";

    private String isoCode = "0";

    /**
     * Returns a map with the keys DataFound and update, written by the data source's callback. No
     * stored entry gives false and false, an entry past its expiry gives true and true, and a
     * still-valid entry gives true and false. The map is returned directly, not through the
     * continuation.
     */
    public final Object checkWeatherData(Context context,
                                         String latitude,
                                         String longitude,
                                         String cityName,
                                         String isoCode,
                                         ClimateCallBack callback,
                                         String autosuggestId,
                                         CoroutineScope coroutineScope,
                                         Continuation<? super HashMap<String, Boolean>> continuation) {

        setLatitude(latitude);
        setLongitude(longitude);
        setCityName(cityName);
        setIsoCode(isoCode);
        setAutosuggestId(autosuggestId);
        setClimateCallBack(callback);

        // Only the first call's Context builds the data source; the contexts of later calls are
        // not used for it.
        if (getWeatherLocalDataSource() == null) {
            setWeatherLocalDataSource(new WeatherLocalDataSource(context));
        }

        // The same map instance is filled by the callback below and returned at the end, so the
        // caller sees whatever flags the callback has stored by the time of the return.
        HashMap<String, Boolean> map = new HashMap<>();
        WeatherLocalDataSource weatherLocalDataSource = getWeatherLocalDataSource();
        Intrinsics.checkNotNull(weatherLocalDataSource);
        weatherLocalDataSource.getWeatherData(
                new WeatherDataSource.GetResponseWeatherCallback() {
                    @Override
                    public void onDataNotAvailable() {
                        map.put("DataFound", false);
                        map.put("update", false);
                    }

                    @Override
                    public void onWeatherResponseLoaded(String weatherDataResponse,
                                                        String expiryTime) {
                        long currentTimeStamp = Constants.getSystemTimeMillis();
                        Intrinsics.checkNotNull(expiryTime);
                        // The expiry string is read as a long and compared with the current time
                        // in milliseconds; a non-numeric string makes parseLong throw
                        // NumberFormatException.
                        long dataExpiryTime = Long.parseLong(expiryTime);
                        map.put("DataFound", true);
                        // Cached data needs a refresh once its expiry time has passed
                        if (currentTimeStamp > dataExpiryTime) {
                            // With an expiry of 1000 and a current time of 1500 the entry is
                            // stale; a current time exactly equal to the expiry still counts as
                            // fresh because the comparison is strict.
                            map.put("update", true);
                        } else {
                            map.put("update", false);
                        }
                    }
                },

                cityName,
                latitude,
                longitude,
                autosuggestId);
        return map;
    }

    public final String getAutosuggestId() {
        return this.autosuggestId;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final ClimateCallBack getClimateCallBack() {
        return this.climateCallBack;
    }

    public final String getIsoCode() {
        return this.isoCode;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final WeatherLocalDataSource getWeatherLocalDataSource() {
        return this.weatherLocalDataSource;
    }

    /**
     * Persists a fetched response for the given location and id: status true updates the existing
     * stored entry, false inserts a new one. Success and failure are only logged and never
     * reported to the caller. The method uses its arguments, not the fields set by
     * checkWeatherData.
     */
    public final void saveUpdateWeatherData(boolean status,
                                            WeatherResponse weatherResponse,
                                            String cityName,
                                            String latitude,
                                            String longitude,
                                            String id) {
        Intrinsics.checkNotNullParameter(weatherResponse, "weatherResponse");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(id, "autosuggestId");
        Logr.e("Weather Api : line 80 staus is : " + status);
        if (status) {
            Logr.e("Weather Api : line 81 updateDBStatus");
            // Relies on checkWeatherData having created the data source; if it has not,
            // checkNotNull throws here, and the same holds in the insert branch below.
            WeatherLocalDataSource weatherLocalDataSource = this.weatherLocalDataSource;
            Intrinsics.checkNotNull(weatherLocalDataSource);
            weatherLocalDataSource
                    .updateWeatherData(
                            new WeatherDataSource.GetUpdatedResponseWeatherCallback() {
                                @Override
                                public void onDataNotAvailable() {
                                    Logr.e("Weather Api : line 88 failure in update");
                                }

                                @Override
                                public void onWeatherResponseUpdated() {
                                    Logr.e("Weather Api : line 85 success in update");
                                }
                            },
                            cityName,
                            latitude,
                            longitude,
                            weatherResponse,
                            id);
        } else {
            Logr.e("Weather Api : line 91 saveDBStatus");
            WeatherLocalDataSource weatherLocalDataSource = this.weatherLocalDataSource;
            Intrinsics.checkNotNull(weatherLocalDataSource);
            weatherLocalDataSource
                    .addWeatherData(
                            new WeatherDataSource.GetWeatherCallback() {
                                @Override
                                public void onDataNotAvailable() {
                                    Logr.e("Weather Api : line 101 failure in save");
                                }

                                @Override
                                public void onWeatherLoaded(WeatherResponse weatherResponse) {
                                    Logr.e("Weather Api : line 96 success in save");
                                }
                            },
                            cityName,
                            latitude,
                            longitude,
                            weatherResponse,
                            id);
        }
    }

    /**
     * The string setters reject null through the parameter check, so those fields never hold null;
     * the callback and data source setters accept null.
     */
    public final void setAutosuggestId(String autosuggestId) {
        Intrinsics.checkNotNullParameter(autosuggestId, "<set-?>");
        this.autosuggestId = autosuggestId;
    }

    public final void setCityName(String cityName) {
        Intrinsics.checkNotNullParameter(cityName, "<set-?>");
        this.cityName = cityName;
    }

    public final void setClimateCallBack(ClimateCallBack climateCallBack) {
        this.climateCallBack = climateCallBack;
    }

    public final void setIsoCode(String isoCode) {
        Intrinsics.checkNotNullParameter(isoCode, "<set-?>");
        this.isoCode = isoCode;
    }

    public final void setLatitude(String latitude) {
        Intrinsics.checkNotNullParameter(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        Intrinsics.checkNotNullParameter(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final void setWeatherLocalDataSource(WeatherLocalDataSource weatherLocalDataSource) {
        this.weatherLocalDataSource = weatherLocalDataSource;
    }
}
