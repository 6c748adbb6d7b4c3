/*
 * Defines the names of the currency table and its columns, plus the statement that creates the
 * table. The local data source uses these for every query and insert.
 */
package com.telvetia.pririlin.data.local.currency;

import android.provider.BaseColumns;

/**
 * The contract used for the DB to save the currencies locally.
 */

public final class CurrencyPersistenceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /* Inner class that defines the table contents */
    public static abstract class CurrencyEntry implements BaseColumns {
        public static final String TABLE_NAME = "currency";
        /**
         * Holds the currency id that deletes and lookups match on; the table declares no key, so
         * duplicate ids are accepted.
         */
        public static final String COLUMN_NAME_ENTRY_ID = "currencyId";
        public static final String COLUMN_NAME_CURRENCY_NAME = "name";
        public static final String COLUMN_NAME_CURRENCY_RATE = "rate";
        public static final String COLUMN_NAME_SYMBOL = "symbol";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_ZERO_DECIMAL = "zero_decimals";

        /**
         * Every column is TEXT, so rate, time and zero decimals are stored as strings. IF NOT
         * EXISTS lets this statement run again without error.
         */
        public static final String SQL_CREATE_FOREX_CURRENCIES_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + CurrencyEntry.TABLE_NAME + " (" +
                        CurrencyEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_CURRENCY_NAME + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_CURRENCY_RATE + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_SYMBOL + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_TIME + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_ZERO_DECIMAL + TEXT_TYPE + " )";
    }
}
