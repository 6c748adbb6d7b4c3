/*
 * Defines the SQLite schema for itinerary entries: the table name, one constant per column, and
 * the CREATE TABLE statement built from them. Every column is declared TEXT, and place_slug is the
 * primary key, so each slug maps to at most one row.
 */
package com.telvetia.pririlin.data.local.itinerary;

import android.provider.BaseColumns;

/**
 * Defines the schema for the SQLite DB.
 */
public class ItineraryPersistenceContract {

    /* Inner class that defines the table contents */
    public static abstract class ItineraryEntry implements BaseColumns {
        public static final String TABLE_NAME = "itinerary";
        /**
         * Primary key of the table, so a second row with the same slug conflicts instead of being
         * added.
         */
        public static final String COLUMN_NAME_PLACE_SLUG = "place_slug";
        /**
         * Not unique, so a trip id can appear on any number of rows.
         */
        public static final String COLUMN_NAME_TRIP_ID = "trip_id";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_CITY_UNIQUE_ID = "city_unique_id";
        public static final String COLUMN_NAME_CITY_NAME = "city_name";
        public static final String COLUMN_NAME_PLACE_ID = "place_id";
        public static final String COLUMN_NAME_ITINERARY_DATE = "itinerary_date";
        /**
         * Declared TEXT like the rest, so SQLite compares stored positions as strings unless a
         * query casts them, and "10" sorts before "9".
         */
        public static final String COLUMN_NAME_ITINERARY_POS = "itinerary_pos";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_STOP_TIME = "stop_time";
        public static final String COLUMN_NAME_MEETINGS_NOTE = "meeting_notes";
        public static final String COLUMN_NAME_MEETINGS_PLACE_ID = "meeting_place_id";
        public static final String COLUMN_NAME_START_TIMEZONE = "start_timezone";
        public static final String COLUMN_NAME_STOP_TIMEZONE = "stop_timezone";
        public static final String COLUMN_NAME_THUMBNAIL_SOURCE = "thumbnail_source";
        public static final String COLUMN_NAME_ITINERARY_TYPE = "itinerary_type";
        public static final String COLUMN_NAME_MEETINGS_ATTACHMENTS = "attachments";
        public static final String COLUMN_NAME_PLACE_JSON = "places_json";

        /**
         * Built by concatenation, it starts as "CREATE TABLE IF NOT EXISTS itinerary (place_slug
         * TEXT PRIMARY KEY,trip_id TEXT," and ends with "places_json TEXT )"; IF NOT EXISTS makes
         * running it on an existing table a no-op.
         */
        public static final String SQL_CREATE_ITINERARY_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_PLACE_SLUG + TEXT_TYPE + " PRIMARY KEY," +
                        COLUMN_NAME_TRIP_ID + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_CITY_UNIQUE_ID + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_CITY_NAME + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_PLACE_ID + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_ITINERARY_DATE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_ITINERARY_POS + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_START_TIME + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_STOP_TIME + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_MEETINGS_NOTE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_MEETINGS_PLACE_ID + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_START_TIMEZONE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_STOP_TIMEZONE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_THUMBNAIL_SOURCE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_ITINERARY_TYPE + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_MEETINGS_ATTACHMENTS + TEXT_TYPE + COMMA_SEP  +
                        COLUMN_NAME_PLACE_JSON + TEXT_TYPE + " )";

    }

    /**
     * The leading space separates each column name from its type, as in "trip_id TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Goes between column definitions; the last column ends with " )" instead.
     */
    private static final String COMMA_SEP = ",";

}
