/*
 * Names the calendar table and its columns and builds the statement that creates it; the data
 * source in this package queries through these constants.
 */
package com.telvetia.pririlin.data.local.calendar;

import android.provider.BaseColumns;

public class CalendarPeristenceContract {

    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private CalendarPeristenceContract() {
    }

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /* Inner class that defines the table contents */
    public static abstract class CalendarEntry implements BaseColumns {

        public static final String TABLE_NAME = "calendartransactionss";
        public static final String COLUMN_NAME_ENTRY_ID = "calendar_id";
        public static final String COLUMN_NAME_TRIP_ID = "trip_id";
        /**
         * These three are package-private, so only code in this package can reference them.
         */
        static final String COLUMN_NAME_EVENT_ID = "event_id";
        static final String COLUMN_NAME_ITINERARY_SLUG = "itinerary_slug";
        static final String COLUMN_NAME_USER_EMAIL = "user_email_id";

        /**
         * IF NOT EXISTS makes repeated runs harmless; only the entry id is a key, so the same
         * slug, trip and email can appear in several rows.
         */
        public static final String CREATE_CALENDAR_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +
                COLUMN_NAME_ITINERARY_SLUG + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_USER_EMAIL + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_TRIP_ID + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_EVENT_ID + TEXT_TYPE + " )";
    }
}
