/*
 * Defines the name, columns and CREATE TABLE IF NOT EXISTS statement of the weather cache table
 * used by WeatherLocalDataSource.
 */
package com.telvetia.pririlin.data.local.weather;

import android.provider.BaseColumns;

public class WeatherPersistenceContract {
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    public static abstract class WeatherEntry implements BaseColumns {
        public static final String TABLE_NAME = "weather";
        public static final String COLUMN_NAME_CITY_NAME = "city_name";
        public static final String COLUMN_NAME_CLIMATE_JSON = "climate_json";
        public static final String COLUMN_NAME_CITY_AUTOSUGGESTID = "city_auto_suggest_id";
        public static final String COLUMN_NAME_CITY_LAT = "city_lat";
        public static final String COLUMN_NAME_CITY_LONG= "city_long";
        public static final String COLUMN_NAME_TIME= "timestamps";

        /**
         * All columns are TEXT and none is a key or unique, so duplicate rows for one city are
         * allowed. Coordinates match only as exact text: a row stored with "12.5" is not found by
         * a lookup for "12.50". No _id column is created despite BaseColumns.
         */
        public static final String SQL_CREATE_WEATHER_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_CITY_AUTOSUGGESTID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CITY_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CITY_LAT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CITY_LONG + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CLIMATE_JSON + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_TIME + TEXT_TYPE+

                        " )";
    }
}
