/*
 * Names the table and columns for per-city currency rows and builds the statement that creates
 * them.
 */
package com.telvetia.pririlin.data.local.forex;

import android.provider.BaseColumns;

public class ForexPersistenceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    public static abstract class ForexEntry implements BaseColumns {
        public static final String TABLE_NAME = "forexcurrencies";
        /**
         * Reads and deletes select rows on trip_id together with city_unique_id.
         */
        public static final String COLUMN_NAME_TRIP_ID = "trip_id";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_CITY_UNIQUE_ID = "city_unique_id";

        public static final String COLUMN_NAME_CURRENCY_ONE_HEADER = "local_currency_header";
        public static final String COLUMN_NAME_CURRENCY_TWO_HEADER = "trip_currency_header";

        public static final String COLUMN_NAME_CURRENCY_ONE = "local_currency";
        public static final String COLUMN_NAME_CURRENCY_TWO = "trip_currency";

        /**
         * Expands to CREATE TABLE IF NOT EXISTS forexcurrencies (trip_id TEXT,city_id
         * TEXT,city_unique_id TEXT,local_currency_header TEXT,trip_currency_header
         * TEXT,local_currency TEXT,trip_currency TEXT ). There is no key or unique constraint, so
         * the schema itself allows several rows for one trip and city.
         */
        public static final String SQL_CREATE_FOREX_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_TRIP_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CITY_UNIQUE_ID + TEXT_TYPE + COMMA_SEP +

                        COLUMN_NAME_CURRENCY_ONE_HEADER + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CURRENCY_TWO_HEADER + TEXT_TYPE + COMMA_SEP +

                        COLUMN_NAME_CURRENCY_ONE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CURRENCY_TWO + TEXT_TYPE + " )";
    }
}
