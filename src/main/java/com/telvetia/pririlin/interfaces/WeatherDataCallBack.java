/*
 * Delivers weather details as untyped varargs, or signals that none are available.
 */
package com.telvetia.pririlin.interfaces;

public interface WeatherDataCallBack {
    void onWeatherDetailsLoaded(Object... weatherParams);

    void onDataNotAvailable();
}
