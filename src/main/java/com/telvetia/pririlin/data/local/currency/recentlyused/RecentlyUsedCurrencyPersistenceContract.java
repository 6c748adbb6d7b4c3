/*
 * Names the recent-currency table and its columns and builds the CREATE TABLE statement for it;
 * the local data source's queries and inserts refer to these names.
 */
package com.telvetia.pririlin.data.local.currency.recentlyused;

import android.provider.BaseColumns;

/**
 * The contract used for the db to save the recently used currencies locally.
 */
public final class RecentlyUsedCurrencyPersistenceContract {

    /**
     * These fragments are used only to assemble the CREATE statement below.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    // To prevent someone from accidentally instantiating the contract class,
    // give it a private constructor.
    private RecentlyUsedCurrencyPersistenceContract() {
    }

    /* Inner class that defines the table contents */
    public static abstract class CurrencyEntry implements BaseColumns {
        /**
         * The same name appears as a literal in countRecords, so renaming the table means changing
         * both.
         */
        public static final String TABLE_NAME = "recentcurrency";
        /**
         * The column is part of the schema, but the data source's INSERT does not list it, so its
         * value stays NULL.
         */
        public static final String COLUMN_SNO = "sno";
        public static final String COLUMN_NAME_ENTRY_ID = "currencyId";
        public static final String COLUMN_NAME_CURRENCY_NAME = "name";
        public static final String COLUMN_NAME_CURRENCY_SYMBOL = "symbol";
        public static final String COLUMN_NAME_CURRENCY_RATE = "rate";
        /**
         * Holds System.currentTimeMillis as text, set on each insert; the data source's reads
         * never load it back.
         */
        public static final String COLUMN_NAME_TIME = "time";
        /**
         * Holds the flag as its string form, which the data source reads back with
         * Boolean.valueOf.
         */
        public static final String COLUMN_NAME_ZERO_DECIMALS = "zeroDecimals";


        /**
         * Every column is TEXT with no key or uniqueness constraint, so the schema allows
         * duplicate currencyId rows; the add methods' contains check before rewriting is what
         * keeps the list free of repeats. IF NOT EXISTS makes running this on an existing database
         * a no-op.
         */
        public static final String SQL_CREATE_FOREX_CURRENCIES_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + CurrencyEntry.TABLE_NAME + " (" +
                        CurrencyEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_SNO + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_CURRENCY_NAME + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_CURRENCY_RATE + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_CURRENCY_SYMBOL + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_TIME + TEXT_TYPE + COMMA_SEP +
                        CurrencyEntry.COLUMN_NAME_ZERO_DECIMALS + TEXT_TYPE +
                        " )";
    }
}
