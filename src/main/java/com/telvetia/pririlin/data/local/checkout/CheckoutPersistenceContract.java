/*
 * Describes the checkout table: its name, its column names and the statement that creates it,
 * which CheckoutLocalDataSource uses for its queries and writes.
 */
package com.telvetia.pririlin.data.local.checkout;

import android.provider.BaseColumns;

public class CheckoutPersistenceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /* Inner class that defines the table contents */
    public static abstract class CheckoutEntry implements BaseColumns {

        public static final String TABLE_NAME = "checkout";
        /**
         * Declared as plain TEXT, not a primary key, so SQLite does not fill it and rows are told
         * apart only by SQLite's implicit rowid.
         */
        public static final String COLUMN_NAME_ENTRY_ID = "checkoutId";
        public static final String COLUMN_NAME_BOOKING_ID = "bookingId";
        public static final String COLUMN_NAME_SUGGESTION_ID = "suggestionId";
        public static final String COLUMN_NAME_CHECKOUT_TIME = "checkoutTime";
        public static final String COLUMN_NAME_HOTEL_LAT = "hotelLat";
        public static final String COLUMN_NAME_HOTEL_LNG = "hotelLng";
        public static final String COLUMN_NAME_HOTEL_NAME = "hotelName";
        public static final String COLUMN_NAME_HOTEL_ADDRESS = "hotelAddress";

        /**
         * IF NOT EXISTS means rerunning it leaves an existing table untouched, so adding a column
         * here does not reach tables already on a device.
         */
        public static final String SQL_CREATE_CHECKOUT_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_BOOKING_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SUGGESTION_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CHECKOUT_TIME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LAT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_LNG + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_HOTEL_ADDRESS + TEXT_TYPE + " )";
    }
}
