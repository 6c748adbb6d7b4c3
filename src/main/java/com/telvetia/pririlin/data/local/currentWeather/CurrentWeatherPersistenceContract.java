/*
 * Names the weather_current table and its six TEXT columns and assembles the CREATE TABLE IF NOT
 * EXISTS statement for it. The weather cache builds its inserts, queries and updates from these
 * same column constants.
 */
package com.telvetia.pririlin.data.local.currentWeather;

import android.provider.BaseColumns;

public class CurrentWeatherPersistenceContract {
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";


    /* Inner class that defines the table contents */
    public static abstract class WeatherCurrentEntry implements BaseColumns {
      /**
       * BaseColumns contributes only the _ID and _COUNT name constants; the create statement
       * declares no _id column, so rows carry only SQLite's implicit rowid.
       */
      public static final String TABLE_NAME = "weather_current";
      public static final String COLUMN_NAME_CITY_AUTOSUGGESTID = "city_auto_suggest_id";
      public static final String COLUMN_NAME_CITY_NAME = "city_name";
      public static final String COLUMN_NAME_CITY_LAT = "city_lat";
      public static final String COLUMN_NAME_CITY_LONG = "city_long";
      public static final String COLUMN_NAME_CLIMATE_JSON = "climate_json";
      public static final String COLUMN_NAME_TIME= "timestamps";
      /**
       * No column is a key or carries a constraint, so several rows may share the same
       * auto-suggest id, city name or coordinates.
       */
      public static final String SQL_CREATE__CURRENT_WEATHER_ENTRIES = "CREATE TABLE IF NOT EXISTS " + WeatherCurrentEntry.TABLE_NAME + " (" +
              WeatherCurrentEntry.COLUMN_NAME_CITY_AUTOSUGGESTID + TEXT_TYPE + COMMA_SEP +
              WeatherCurrentEntry.COLUMN_NAME_CITY_NAME + TEXT_TYPE + COMMA_SEP +
              WeatherCurrentEntry.COLUMN_NAME_CITY_LAT + TEXT_TYPE + COMMA_SEP +
              WeatherCurrentEntry.COLUMN_NAME_CITY_LONG + TEXT_TYPE + COMMA_SEP +
              WeatherCurrentEntry.COLUMN_NAME_CLIMATE_JSON + TEXT_TYPE + COMMA_SEP +
              WeatherCurrentEntry.COLUMN_NAME_TIME + TEXT_TYPE +" )";
    }
}
