/*
 * Names the hotels table and its columns and gives its create statement; PririlinLocalDataSource
 * stores a whole serialized bookings response in it.
 */
package com.telvetia.pririlin.data.local.myblackbook;

import android.provider.BaseColumns;

public final class MyPririLinPersistanceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";


    /**
     * Private, so this holder of constants cannot be instantiated.
     */
    private MyPririLinPersistanceContract() {
    }


    public static abstract class HotelEntry implements BaseColumns {
        public static final String TABLE_NAME = "hotels";

        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_ADDRESS = "address";
        /**
         * In PririlinLocalDataSource this column holds the Gson JSON of the whole bookings
         * response, not a hotel name.
         */
        public static final String COLUMN_NAME_NAME = "name";

        /**
         * The entry id is the primary key, so the pririlin source keeps at most one row under id
         * "1".
         */
        public static final String SQL_CREATE_HOTEL_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + HotelEntry.TABLE_NAME + " (" +
                        HotelEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        HotelEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        HotelEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE +
                        " )";
    }
}
