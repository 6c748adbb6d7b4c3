/*
 * Declares the cache contract for current weather per city: add stores a response, get returns its
 * stored JSON and time string, update replaces both, and delete clears the cache. The first three
 * report their results through the callbacks.
 */
package com.telvetia.pririlin.data.local.currentWeather;

import com.telvetia.pririlin.data.model.trips.WeatherResponse;

/**
 * Main entry point for accessing cached current weather data.
 */
public interface CurrentWeatherDataSource {

  interface GetWeatherCallback {

    void onWeatherLoaded(WeatherResponse weatherResponse);

    void onDataNotAvailable();
  }
  interface GetUpdatedResponseWeatherCallback {

    void onWeatherResponseUpdated();

    void onDataNotAvailable();
  }
  interface GetResponseWeatherCallback {

    void onWeatherResponseLoaded(String jsonData,String timeStamp);

    void onDataNotAvailable();
  }
  interface GetWeatherDeleteCallback {


    void onDataDeleted();
  }


  void addWeatherData(GetWeatherCallback callback, String cityName, String city_lat, String city_long, WeatherResponse weatherResponse, String city_auto_suggest_id);

  /**
   * Delivers the raw stored JSON and its time string instead of a parsed WeatherResponse, so
   * deserializing and interpreting the time are left to the caller.
   */
  void getWeatherData(GetResponseWeatherCallback callback, String cityName, String city_lat, String city_long, String city_auto_suggest_id);

  void updateWeatherData(GetUpdatedResponseWeatherCallback callback, String cityName, String city_lat, String city_long, WeatherResponse weatherResponse, String city_auto_suggest_id);

  void deleteWeatherData();

}
