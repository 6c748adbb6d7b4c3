/*
 * Holds the table name, column names and CREATE statement for the attractionsForMap table, which
 * stores attraction text per city and hotel latitude and longitude together with a timestamp.
 */
package com.telvetia.pririlin.data.local.attractionformap;

import android.provider.BaseColumns;

public class AttractionsMapPersistenceContract {

    /* Inner class that defines the table contents */
    public static abstract class AttractionsMapEntry implements BaseColumns {
        public static final String TABLE_NAME = "attractionsForMap";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_HOTEL_LAT = "hotel_lat";
        public static final String COLUMN_NAME_HOTEL_LONG = "hotel_long";
        public static final String COLUMN_NAME_ATTRACTIONS = "attractions";
        public static final String COLUMN_NAME_TIMESTAMPS = "timestamps";


        /**
         * IF NOT EXISTS makes the statement a no-op when the table is already present, and no
         * primary key or unique constraint is declared, so several rows may share a city and
         * position.
         */
        public static final String SQL_CREATE_ATTRACTIONS_MAP_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LAT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LONG + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_ATTRACTIONS + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_TIMESTAMPS + INTEGER_TYPE + " )";
    }

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String UNIQUE_TYPE = " UNIQUE";
}
