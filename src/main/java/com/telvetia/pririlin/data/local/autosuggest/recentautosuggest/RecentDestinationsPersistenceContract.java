/*
 * Holds the table name, the column names and the CREATE TABLE statement for the recent
 * destinations store. The data source builds all of its SQL from these constants.
 */
package com.telvetia.pririlin.data.local.autosuggest.recentautosuggest;

import android.provider.BaseColumns;

public final class RecentDestinationsPersistenceContract {


    private static final String TEXT_TYPE = " TEXT";

    private static final String COMMA_SEP = ",";
    // To prevent someone from accidentally instantiating the contract class,
// make the constructor private.
    private RecentDestinationsPersistenceContract() {
    }

    /* Inner class that defines the table contents */
    public static abstract class RecentDestinationsEntry implements BaseColumns {
        public static final String TABLE_NAME = "recentDestinations";

        public static final String COLUMN_NAME_ENTRY_ID = "destinationId";

        public static final String COLUMN_NAME_CURRENCY_NAME = "name";

        public static final String COLUMN_NAME_SNO = "sno";

        public static final String COLUMN_NAME_TIME = "time";

        /**
         * destinationId is NOT NULL and unique, which lets INSERT OR REPLACE swap out an existing
         * row. sno is an INTEGER PRIMARY KEY, so SQLite fills it in with the next rowid whenever
         * an insert leaves it out. IF NOT EXISTS makes running the statement again harmless.
         */
        public static final String SQL_CREATE_RECENT_DESTINATIONS_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + RecentDestinationsEntry.TABLE_NAME + " (" +
                        RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " NOT NULL unique" + COMMA_SEP +
                        RecentDestinationsEntry.COLUMN_NAME_SNO + " INTEGER " +
                        " NOT NULL PRIMARY KEY" + COMMA_SEP + RecentDestinationsEntry.COLUMN_NAME_CURRENCY_NAME + TEXT_TYPE + COMMA_SEP + RecentDestinationsEntry.COLUMN_NAME_TIME + TEXT_TYPE +
                        " )";

    }
}
