/*
 * Holds names and CREATE statements for two SQLite tables, attractions and attractionslite, which
 * share the same four text columns: city id, hotel latitude, hotel longitude and the attractions
 * text.
 */
package com.telvetia.pririlin.data.local.attractions;

import android.provider.BaseColumns;

public class AttractionsPersistenceContract {

    /* Inner class that defines the table contents */
    public static abstract class AttractionsEntry implements BaseColumns {
        public static final String TABLE_NAME = "attractions";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_HOTEL_LAT = "hotel_lat";
        public static final String COLUMN_NAME_HOTEL_LONG = "hotel_long";
        public static final String COLUMN_NAME_ATTRACTIONS = "attractions";


        /**
         * Every column is TEXT, so latitudes and longitudes are stored and compared as strings,
         * and IF NOT EXISTS lets the statement run again without error once the table exists.
         */
        public static final String SQL_CREATE_ATTRACTIONS_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LAT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LONG + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_ATTRACTIONS + TEXT_TYPE + " )";
    }

    /**
     * Same columns as AttractionsEntry under a different table name, so the two tables can hold
     * separate attraction text for the same city and position.
     */
    public static abstract class AttractionsEntryLite implements BaseColumns {
        public static final String TABLE_NAME = "attractionslite";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_HOTEL_LAT = "hotel_lat";
        public static final String COLUMN_NAME_HOTEL_LONG = "hotel_long";
        public static final String COLUMN_NAME_ATTRACTIONS = "attractions";


        public static final String SQL_CREATE_ATTRACTIONS_LITE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LAT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LONG + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_ATTRACTIONS + TEXT_TYPE + " )";
    }

    /**
     * These private constants are compile-time strings, so the nested classes can use them in
     * their CREATE statements even though they are declared further down.
     */
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
}
