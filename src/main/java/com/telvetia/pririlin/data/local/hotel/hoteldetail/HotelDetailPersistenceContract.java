package com.telvetia.pririlin.data.local.hotel.hoteldetail;

import android.provider.BaseColumns;

/**
 * Defines the schema for the SQLite DB.
 */
public final class HotelDetailPersistenceContract {

    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private HotelDetailPersistenceContract() {}

    /* Inner class that defines the table contents */
    public static abstract class HotelDetailEntry implements BaseColumns {
        /**
         * Table and column names are stored in the database; renaming them without a migration
         * leaves existing rows unreadable.
         */
        public static final String TABLE_NAME = "hotelDetails";
        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_HOTEL_DETAIL = "hotelDetail";
        public static final String COLUMN_NAME_HOTEL_ROOM_PACKAGE = "hotelRoomPackage";
        public static final String COLUMN_NAME_BOOKMARKED_TIMESTAMP = "bookMarkedTime";

        /**
         * hotelId is the primary key, so there is one row per hotel; the insert-or-update logic in
         * the local data source depends on this.
         */
        public static final String SQL_CREATE_HOTEL_DETAIL_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY,"  +
                        COLUMN_NAME_HOTEL_DETAIL + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_ROOM_PACKAGE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_BOOKMARKED_TIMESTAMP + TEXT_TYPE + " )";
    }

    /**
     * TEXT_TYPE and COMMA_SEP are declared after their use in the nested class; they are
     * compile-time constants, so the order does not matter.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

}
