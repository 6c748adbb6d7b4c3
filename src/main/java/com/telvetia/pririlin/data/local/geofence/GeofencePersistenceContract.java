/*
 * Names the geofence table and its columns and builds the statement that creates it.
 */
package com.telvetia.pririlin.data.local.geofence;

import android.provider.BaseColumns;

public class GeofencePersistenceContract  {
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The private constructor stops instantiation, so the class only carries constants.
     */
    private GeofencePersistenceContract(){}

    /* Inner class that defines the table contents */
    public static abstract class GeofenceEntry implements BaseColumns {
        public static final String TABLE_NAME = "Geofence";
        /**
         * Apart from id, each stored column name differs from its constant's name, so queries
         * should go through these constants.
         */
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_CHECK_IN = "hotelAddress";
        public static final String COLUMN_NAME_REQUEST_ID = "starRating";
        public static final String COLUMN_NAME_LATITUDE = "userRating";
        public static final String COLUMN_NAME_LONGITUDE = "pricePerNight";
        public static final String COLUMN_NAME_SUGGESTION_ID = "roomName";

        /**
         * Expands to CREATE TABLE IF NOT EXISTS Geofence (hotelId INTEGER PRIMARY KEY
         * AUTOINCREMENT ,id TEXT,hotelAddress TEXT,starRating TEXT,userRating TEXT,pricePerNight
         * TEXT,roomName TEXT ). SQLite fills in the key because inserts never set it. The id
         * column has no unique constraint, so many rows may share one id.
         */
        public static final String SQL_CREATE_GEOFENCE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +

                COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CHECK_IN + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_REQUEST_ID + TEXT_TYPE + COMMA_SEP +

                        COLUMN_NAME_LATITUDE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_LONGITUDE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SUGGESTION_ID + TEXT_TYPE + " )";
    }
}
