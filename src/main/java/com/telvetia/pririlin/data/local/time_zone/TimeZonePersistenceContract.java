/*
 * Holds the table name, the column names and the CREATE statement for the table that maps a city
 * id to a time zone string.
 */
package com.telvetia.pririlin.data.local.time_zone;

import android.provider.BaseColumns;

/**
 * Database contract for creating timezone table related to each city
 */
public class TimeZonePersistenceContract {

    public TimeZonePersistenceContract() {
    }

    public static abstract class TimeZoneEntry implements BaseColumns {
        public static final String TABLE_NAME = "TimeZone";
        public static final String COLUMN_NAME_CITY_AUTO_SUGGESTION_ID = "cityAutoSuggestionId";
        public static final String COLUMN_NAME_CITY_TIME_ZONE = "timezone";

        /**
         * Neither column is a primary key or unique, and no _ID column is declared, so the same
         * city id may appear in several rows.
         */
        public static final String SQL_CREATE_TIME_ZONE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("+
                COLUMN_NAME_CITY_AUTO_SUGGESTION_ID+" TEXT" +","+
                COLUMN_NAME_CITY_TIME_ZONE + " TEXT" +" )";
    }
}
