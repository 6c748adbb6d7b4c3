/*
 * Names the attachmentsdb table and its columns and builds the SQL that creates it;
 * AttachmentLocalDataSource uses these names for its inserts, updates, deletes and queries.
 */
package com.telvetia.pririlin.data.local.attachments;

import android.provider.BaseColumns;

public class AttachmentPersistContract {
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String UNIQUE_TYPE = " UNIQUE";
    private static final String COMMA_SEP = ",";

	/* Inner class that defines the table contents */

    public static abstract class AttachmentsEntry implements BaseColumns {
        public static final String TABLE_NAME = "attachmentsdb";
        /**
         * Join key against TripCity.tripId in getAllPastAttachments.
         */
        public static final String COLUMN_NAME_TRIP_ID = "tripId";
        public static final String COLUMN_NAME_AUTOSUGGEST_ID = "autosuggest_id";
        public static final String COLUMN_NAME_ATTACHMENT_SLUG = "attachment_slug";
        /**
         * Copied from the trip city on each add; the past-attachment query reads its dates from
         * TripCity instead.
         */
        public static final String COLUMN_NAME_TRIP_START_DATE = "trip_start_date";
        public static final String COLUMN_NAME_TRIP_END_DATE = "trip_end_date";
        public static final String COLUMN_NAME_ITINERARY_SLUG = "itinerary_slug_attachment";
	    public static final String COLUMN_NAME_ATTACHMENTS_NAME = "attachment_name";
        public static final String COLUMN_NAME_ATTACHMENTS_URI = "attachment_uri";
        /**
         * Millisecond timestamp stored as text, which getAllPastAttachments parses with
         * Long.parseLong.
         */
        public static final String COLUMN_NAME_CREATED_DATE = "attachment_created_date";


        /**
         * All nine columns are TEXT and none is a key or UNIQUE, so only the update-by-slug in
         * addAttachments keeps slugs from repeating. The uri column comes before the name column:
         * tripId TEXT,autosuggest_id TEXT,attachment_slug TEXT, ... ,attachment_created_date TEXT
         * ).
         */
        public static final String SQL_CREATE_ATTACHMENTS_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + AttachmentsEntry.TABLE_NAME + " (" +
                        AttachmentsEntry.COLUMN_NAME_TRIP_ID + TEXT_TYPE + COMMA_SEP +
		                 AttachmentsEntry.COLUMN_NAME_AUTOSUGGEST_ID + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_TRIP_START_DATE + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_TRIP_END_DATE + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_URI + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_NAME + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_ITINERARY_SLUG + TEXT_TYPE + COMMA_SEP +
		                AttachmentsEntry.COLUMN_NAME_CREATED_DATE + TEXT_TYPE + " )";
    }
}
