/*
 * Defines the meeting_place table's name, column names and create statement used by
 * MeetingPlacesLocalDataSource.
 */
package com.telvetia.pririlin.data.local.meetings;

import android.provider.BaseColumns;

public class MeetingsPersistanceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * Holds the column names that the data source uses in ContentValues and where clauses; each
     * must match the create statement below.
     */
    public static abstract  class MeetingPlaceEntry implements BaseColumns{
        public static final String TABLE_NAME = "meeting_place";

        public static final String COLUMN_NAME_PLACE_NAME = "name";
        public static final String COLUMN_NAME_PLACE_ID = "meeting_place_id";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_MAIN_PHOTO_URL = "main_photo_url";
        public static final String COLUMN_NAME_EXPIRY_DATE = "expiry_date";
        public static final String COLUMN_NAME_THUMBNAIL_SOURCE = "meeting_thumbnail_source";


        /**
         * The place id is the primary key, which lets addMeetingsData replace a row by place id
         * and means a lookup returns at most one row. Every column is TEXT, so latitude, longitude
         * and the expiry millis are stored as text and read back with getString. IF NOT EXISTS
         * lets the statement run again on an existing database without error.
         */
        public static final String SQL_CREATE_MEETING_PLACE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + MeetingPlaceEntry.TABLE_NAME + " (" +
                        MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_PLACE_NAME + TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE + TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_LATITUDE + TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_LONGITUDE + TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL +TEXT_TYPE + COMMA_SEP +
                        MeetingPlaceEntry.COLUMN_NAME_EXPIRY_DATE + TEXT_TYPE +
                        " )";
    }
}
