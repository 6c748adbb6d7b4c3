/*
 * Defines the TripCity table, where each row joins trip fields to the fields of one city in that
 * trip. Several rows can share a tripId, and each row is unique by cityIdUnique.
 */
package com.telvetia.pririlin.data.local.trips;

import android.provider.BaseColumns;

public class TripCitiesPersistenceContract {

    public static abstract class TripCitiesEntry implements BaseColumns {

        public static final String TABLE_NAME = "TripCity";
        /**
         * "id" is not used in SQL_CREATE_TRIP_CITY_TABLE, so no such column exists in the table
         * that statement creates.
         */
        public static final String COLUMN_NAME_ID = "id";
        /**
         * This is the primary key, so a plain insert of a second row with the same value fails
         * instead of adding a row.
         */
        public static final String COLUMN_NAME_CITY_ID_UNIQUE = "cityIdUnique";
        public static final String COLUMN_NAME_TRIP_ID = "tripId";
        public static final String COLUMN_NAME_TRIP_REFERENCE = "tripReference";
        public static final String COLUMN_NAME_TRIP_NAME = "tripName";
        /**
         * Dates, coordinates and the order are all stored as TEXT, so SQLite compares them as
         * strings. For example, an order of "10" sorts before "9".
         */
        public static final String COLUMN_NAME_TRIP_START_DATE = "startDate";
        public static final String COLUMN_NAME_TRIP_END_DATE = "endDate";
        public static final String COLUMN_NAME_TRIP_ALL_CITIES = "tripAllCities";
        public static final String COLUMN_NAME_CITY_ID = "cityId";
        public static final String COLUMN_NAME_CITY_NAME = "cityName";
        public static final String COLUMN_NAME_CITY_LATITUDE = "cityLatitude";
        public static final String COLUMN_NAME_CITY_LONGITUDE = "cityLongitude";
        public static final String COLUMN_NAME_CITY_IMG_URL = "cityImgUrl";
        public static final String COLUMN_NAME_CITY_ORDER = "cityOrder";
        public static final String COLUMN_NAME_HOTEL_DETAILS = "hotelDetails";
        public static final String COLUMN_NAME_CITY_MAP = "citymap";
        public static final String COLUMN_NAME_CITY_COUNTRYCODE = "countryCode";

        /**
         * tripId carries no constraint, so a trip with three cities takes three rows, and each row
         * repeats the trip's name, reference and dates. IF NOT EXISTS keeps any table that already
         * exists unchanged.
         */
        public static final String SQL_CREATE_TRIP_CITY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_NAME_CITY_ID_UNIQUE + " TEXT PRIMARY KEY," +
                COLUMN_NAME_TRIP_ID + " TEXT" + "," +
                COLUMN_NAME_TRIP_REFERENCE + " TEXT" + "," +
                COLUMN_NAME_TRIP_NAME + " TEXT" + "," +
                COLUMN_NAME_TRIP_START_DATE + " TEXT" + "," +
                COLUMN_NAME_TRIP_END_DATE + " TEXT" + "," +
                COLUMN_NAME_TRIP_ALL_CITIES + " TEXT" + "," +
                COLUMN_NAME_CITY_ID + " TEXT" + "," +
                COLUMN_NAME_CITY_NAME + " TEXT" + "," +
                COLUMN_NAME_CITY_LATITUDE + " TEXT" + "," +
                COLUMN_NAME_CITY_LONGITUDE + " TEXT" + "," +
                COLUMN_NAME_CITY_IMG_URL + " TEXT" + "," +
                COLUMN_NAME_CITY_ORDER + " TEXT" + "," +
                COLUMN_NAME_HOTEL_DETAILS + " TEXT" + "," +
                COLUMN_NAME_CITY_MAP + " TEXT" + "," +
                COLUMN_NAME_CITY_COUNTRYCODE + " TEXT" + " )";
    }
}
